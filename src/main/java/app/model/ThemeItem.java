/*
 * Holds one theme's name, package name, author and icon drawable, which ThemeListAdapter and its
 * open and uninstall listeners read.
 */
package app.model;

import android.graphics.drawable.Drawable;

public class ThemeItem
{

	public String name = null;
	public String packageName = null;
	public String author = null;
	public Drawable icon = null;

	public ThemeItem(String name, String packageName, String author, Drawable icon)
	{
		this.name = name;
		this.packageName = packageName;
		this.author = author;
		this.icon = icon;
	}
}
