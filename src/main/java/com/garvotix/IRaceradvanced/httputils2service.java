package com.garvotix.IRaceradvanced;

import anywheresoftware.b4a.BA;

/**
 * Reads a page's text off the main thread, then raises event_JobDone(success, text) through ba on
 * the main thread. A failure gives the error (or the HTTP status) as the text.
 */
public class httputils2service {
public static void  _download(final BA _ba,final String _url,final String _event) {
new Thread(new Runnable() {
public void run() {
boolean _success = false;
String _text = "";
try {
java.net.HttpURLConnection _job = (java.net.HttpURLConnection) new java.net.URL(_url).openConnection();
_job.setConnectTimeout(5000);
_job.setReadTimeout(5000);
try {
if (_job.getResponseCode() / 100 != 2)
throw new java.io.IOException("HTTP " + _job.getResponseCode());
java.io.InputStream _in = _job.getInputStream();
java.io.ByteArrayOutputStream _out = new java.io.ByteArrayOutputStream();
byte[] _buf = new byte[4096];
for (int _n; (_n = _in.read(_buf)) > 0;)
_out.write(_buf, 0, _n);
_text = _out.toString("UTF-8");
_success = true;
} finally {
_job.disconnect();
}
} catch (Exception e) {
_text = e.toString();
}
final Object[] _result = new Object[] {_success, _text};
BA.handler.post(new Runnable() {
public void run() {
_ba.raiseEvent2(null, true, _event + "_jobdone", false, _result);
}
});
}
}).start();
}
}
