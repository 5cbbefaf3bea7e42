// Stand-in for B4A's B4AException: the last exception, as B4A code reads it.
package anywheresoftware.b4a.objects;

import anywheresoftware.b4a.AbsObjectWrapper;

public class B4AException extends AbsObjectWrapper<Throwable> {
	public String getMessage() {
		return getObject().getMessage();
	}
}
