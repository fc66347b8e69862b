/*
 * Plain data holder for one showcase entry: name, package name, author, price, type label and icon
 * bitmap, all public and mutable. The static factory only forwards to the constructor, and
 * ShowcaseListAdapter reads these values to fill its cards.
 */
package app.model;

import android.graphics.Bitmap;

public class ShowcaseItem
{

	public String name = null;
	public String packageName = null;
	public String author = null;
	public String price = null;
	public String type = null;
	public Bitmap icon = null;

	public ShowcaseItem(String name, String packageName, String author, String price, String type, Bitmap icon)
	{
		this.name = name;
		this.packageName = packageName;
		this.author = author;
		this.price = price;
		this.type = type;
		this.icon = icon;
	}

	public static ShowcaseItem create(String name, String packageName, String author, String price, String type, Bitmap icon)
	{
		return new ShowcaseItem(name, packageName, author, price, type, icon);
	}

	public String getPrice()
	{
		return price;
	}

	public Bitmap getIcon()
	{
		return icon;
	}
}
