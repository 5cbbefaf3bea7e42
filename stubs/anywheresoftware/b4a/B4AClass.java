// Stand-in for B4A's B4AClass: the base of class modules, holding the instance's BA.
package anywheresoftware.b4a;

public interface B4AClass {
	BA getBA();

	abstract class ImplB4AClass implements B4AClass {
		public BA ba;

		public BA getBA() {
			return ba;
		}

		/** The BA of the activity that is shown now, or the instance's own BA without one. */
		public BA getActivityBA() {
			BA a = ba.getCurrentActivityBA();
			return a != null ? a : ba;
		}
	}
}
