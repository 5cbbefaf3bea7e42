// Stand-in for androidx's FileProvider: serves the files of the app's shared folder, read-only, as content://<authority>/<name>.
package androidx.core.content;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.OpenableColumns;

import java.io.File;
import java.io.FileNotFoundException;

public class FileProvider extends ContentProvider {
	/** The folder whose files are served: the app's files/shared. */
	public static File sharedFolder(Context context) {
		return new File(context.getFilesDir(), "shared");
	}

	public static Uri getUriForFile(Context context, String authority, File file) {
		return new Uri.Builder().scheme("content").authority(authority).appendPath(file.getName()).build();
	}

	private File file(Uri uri) {
		return new File(sharedFolder(getContext()), uri.getLastPathSegment());
	}

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
		return ParcelFileDescriptor.open(file(uri), ParcelFileDescriptor.MODE_READ_ONLY);
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		if (projection == null)
			projection = new String[] {OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE};
		Object[] row = new Object[projection.length];
		for (int i = 0; i < row.length; i++)
			row[i] = OpenableColumns.DISPLAY_NAME.equals(projection[i]) ? file(uri).getName() : OpenableColumns.SIZE.equals(projection[i]) ? (Object) file(uri).length() : null;
		MatrixCursor c = new MatrixCursor(projection, 1);
		c.addRow(row);
		return c;
	}

	@Override
	public String getType(Uri uri) {
		String name = uri.getLastPathSegment();
		return name.endsWith(".zip") ? "application/zip" : name.endsWith(".txt") ? "text/plain" : "application/octet-stream";
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		throw new UnsupportedOperationException("read-only");
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		throw new UnsupportedOperationException("read-only");
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		throw new UnsupportedOperationException("read-only");
	}
}
