/*
 * Shared by AppInfo and AppInfo.Builder; declares nothing beyond what n declares.
 */
package app.proto;

import b.e.e.n;

public interface AppInfoOrBuilder extends n { }
