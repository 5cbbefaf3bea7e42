// Stand-in for the aboutdavidev About page: a full-size page over the activity with the app, the avatar and link entries.
package it.davidev.libs.aboutdavidev;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.PanelWrapper;

/**
 * Collects link rows, app-store rows, changelog text and a row of social glyphs in one vertical
 * list. _show then builds a page over the parent with a coloured bar, the app's name and version,
 * an optional avatar and that list in a scroll view. Links open with ACTION_VIEW and log a message
 * when that fails. The back key or the bar's back glyph removes the page and forgets the list,
 * social row and avatar, so entries must be added again before the next _show.
 */
public class aboutnew extends B4AClass.ImplB4AClass {
	private ViewGroup parent;
	private Context ctx;
	private int colour, textColour;
	private Object backIcon;
	private String title, avatarDir, avatarFile;
	private boolean circular;
	private LinearLayout list, social, page;

	public String _initialize(BA ba, PanelWrapper parent, Object target, int colour, Object backIcon, String title, int textColour, String event) {
		this.ba = new BA(ba, this, null, "aboutnew");
		this.parent = parent.getObject();
		ctx = this.parent.getContext();
		this.colour = colour;
		this.backIcon = backIcon;
		this.title = title;
		this.textColour = textColour;
		return "";
	}

	private LinearLayout list() {
		if (list == null) {
			list = new LinearLayout(ctx);
			list.setOrientation(LinearLayout.VERTICAL);
		}
		return list;
	}

	private TextView text(String s, int size, int colour) {
		TextView t = new TextView(ctx);
		t.setText(s);
		t.setTextSize(size);
		t.setTextColor(colour);
		int p = Common.DipToCurrent(8);
		t.setPadding(p, p, p, p);
		t.setGravity(Gravity.CENTER_VERTICAL);
		return t;
	}

	private TextView glyph(int code, int size, int colour) {
		TextView t = text(new String(Character.toChars(code)), size, colour);
		t.setTypeface(Typeface.createFromAsset(ctx.getAssets(), "FontAwesome.ttf"));
		return t;
	}

	private View link(View v, final String url) {
		v.setTag(url);
		v.setOnClickListener(x -> {
			try {
				Common.StartActivity(ba, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
			} catch (Exception e) {
				BA.LogInfo("cannot open " + url + ": " + e);
			}
		});
		return v;
	}

	private ImageView picture(String dir, String file) throws Exception {
		ImageView iv = new ImageView(ctx);
		iv.setImageBitmap(Common.LoadBitmap(dir, file).getObject());
		iv.setAdjustViewBounds(true);
		return iv;
	}

	private String row(String text, String url) {
		list().addView(link(text(text, 16, Color.BLACK), url));
		return "";
	}

	public String _addiconaction(String text, String url) {
		return row(text, url);
	}

	public String _addappstore(String name, String url, String iconAsset, String storeIconAsset) throws Exception {
		LinearLayout r = new LinearLayout(ctx);
		r.setGravity(Gravity.CENTER_VERTICAL);
		int h = Common.DipToCurrent(48);
		r.addView(picture(Common.File.getDirAssets(), iconAsset), new LinearLayout.LayoutParams(h, h));
		r.addView(text(name, 16, Color.BLACK), new LinearLayout.LayoutParams(0, h, 1));
		r.addView(picture(Common.File.getDirAssets(), storeIconAsset), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, h));
		list().addView(link(r, url));
		return "";
	}

	public String _addvideo(String title, String url) {
		return row(title, url);
	}

	public String _addchangelog(String text) {
		list().addView(text(text, 14, Color.DKGRAY));
		return "";
	}

	public String _setcircularicon(boolean circular) {
		this.circular = circular;
		return "";
	}

	public String _addb4xlink(String url) {
		return row("B4X", url);
	}

	public String _addprivacylink(String text, String url) {
		return row(text, url);
	}

	public String _addsociallink(int faIcon, String url) {
		if (social == null) {
			social = new LinearLayout(ctx);
			social.setGravity(Gravity.CENTER_HORIZONTAL);
			list().addView(social);
		}
		social.addView(link(glyph(faIcon, 28, colour), url));
		return "";
	}

	public String _addavataricon(String dir, String file) {
		avatarDir = dir;
		avatarFile = file;
		return "";
	}

	public String _show() throws Exception {
		if (page != null)
			return "";
		page = new LinearLayout(ctx);
		page.setOrientation(LinearLayout.VERTICAL);
		page.setBackgroundColor(Color.WHITE);
		page.setClickable(true);
		LinearLayout bar = new LinearLayout(ctx);
		bar.setBackgroundColor(colour);
		bar.setGravity(Gravity.CENTER_VERTICAL);
		int h = Common.DipToCurrent(56);
		TextView back = glyph((Integer) backIcon, 24, textColour);
		back.setGravity(Gravity.CENTER);
		back.setTag("back");
		back.setOnClickListener(x -> close());
		bar.addView(back, new LinearLayout.LayoutParams(h, h));
		bar.addView(text(title, 20, textColour));
		page.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, h));
		LinearLayout content = new LinearLayout(ctx);
		content.setOrientation(LinearLayout.VERTICAL);
		content.setGravity(Gravity.CENTER_HORIZONTAL);
		content.addView(text(Common.Application.getLabelName(), 22, Color.BLACK));
		content.addView(text(Common.Application.getVersionName(), 14, Color.GRAY));
		if (avatarFile != null) {
			ImageView iv = picture(avatarDir, avatarFile);
			iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
			if (circular) {
				GradientDrawable oval = new GradientDrawable();
				oval.setShape(GradientDrawable.OVAL);
				iv.setBackground(oval);
				iv.setClipToOutline(true);
			}
			content.addView(iv, new LinearLayout.LayoutParams(Common.DipToCurrent(96), Common.DipToCurrent(96)));
		}
		content.addView(list());
		ScrollView sv = new ScrollView(ctx);
		sv.addView(content);
		page.addView(sv, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
		parent.addView(page, new BALayout.LayoutParams(0, 0, parent.getWidth(), parent.getHeight()));
		return "";
	}

	private void close() {
		parent.removeView(page);
		page = list = social = null;
		avatarFile = null;
	}

	public boolean _keypress(int keyCode) {
		if (page == null || keyCode != KeyEvent.KEYCODE_BACK)
			return false;
		close();
		return true;
	}
}
