/*
 * Protocol-buffer message describing an app listing: eight string fields, three longs, an int
 * level and a repeated list of StringMessage entries. All behaviour goes through the single method
 * a, which switches on an i_2.j constant. It can merge another instance field by field, parse
 * fields from an input stream by wire tag, or freeze the entries list. It also hands out the
 * shared default instance, new instances, builders and a lazily created parser. defaultInstance is
 * built once at class load and is the starting point for Builder and the parser.
 */
package app.proto;

import b.e.e.i_2;
import b.e.e.o;
import b.e.e.p;

import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;

public final class AppInfo extends i_2<AppInfo, AppInfo.Builder> implements AppInfoOrBuilder {

    public final static AppInfo defaultInstance;

    static {
        // Created once when the class loads, with d() called on it, before Builder or the parser
        // start from it.
        defaultInstance = new AppInfo();
        defaultInstance.d();
    }

    /**
     * Strings start as "" because VISIT calls isEmpty on them, and the empty string then counts as
     * unset.
     */
    public AppInfo() {
        title_ = "";
        subtitle_ = "";
        link_ = "";
        packageName_ = "";
        iconUrl_ = "";
        category_ = "";
        author_ = "";
        description_ = "";
    }

    public static volatile o<AppInfo> PARSER;
    public int bitField;
    public String title_;
    public String subtitle_;
    public long firstVersionCode_;
    public String link_;
    public long latestVersionCode_;
    public long timestamp_;
    public String packageName_;
    public String iconUrl_;
    public String category_;
    public String author_;
    public String description_;
    public int level_;
    public b.e.e.j.a_2<StringMessage> entries_ =
            (b.e.e.j.a_2<StringMessage>) (b.e.e.j.a_2) p.d;

    @Override
    public final Object a(
            i_2.j method,
            Object arg0, Object arg1) {
        switch (method) {
            case VISIT: {
                i_2.k visitor =
                        (i_2.k) arg0;
                AppInfo other = (AppInfo) arg1;
                // Presence is judged by value: an empty string or a zero number counts as unset.
                // visitor.a receives both flags and both values, and its result is stored back.
                title_ = visitor.a(!title_.isEmpty(), title_, !other.title_.isEmpty(), other.title_);
                subtitle_ = visitor.a(!subtitle_.isEmpty(), subtitle_, !other.subtitle_.isEmpty(), other.subtitle_);
                firstVersionCode_ = visitor.a(firstVersionCode_ != 0, firstVersionCode_, other.firstVersionCode_ != 0, other.firstVersionCode_);
                link_ = visitor.a(!link_.isEmpty(), link_, !other.link_.isEmpty(), other.link_);
                latestVersionCode_ = visitor.a(latestVersionCode_ != 0, latestVersionCode_, other.latestVersionCode_ != 0, other.latestVersionCode_);
                timestamp_ = visitor.a(timestamp_ != 0, timestamp_, other.timestamp_ != 0, other.timestamp_);
                packageName_ = visitor.a(!packageName_.isEmpty(), packageName_, !other.packageName_.isEmpty(), other.packageName_);
                iconUrl_ = visitor.a(!iconUrl_.isEmpty(), iconUrl_, !other.iconUrl_.isEmpty(), other.iconUrl_);
                category_ = visitor.a(!category_.isEmpty(), category_, !other.category_.isEmpty(), other.category_);
                author_ = visitor.a(!author_.isEmpty(), author_, !other.author_.isEmpty(), other.author_);
                description_ = visitor.a(!description_.isEmpty(), description_, !other.description_.isEmpty(), other.description_);
                level_ = visitor.a(level_ != 0, level_, other.level_ != 0, other.level_);
                entries_ = visitor.a(entries_, other.entries_);
                // bitField is OR-merged only for the i_2.i_3.a visitor.
                if (visitor == i_2.i_3.a) {
                    bitField |= other.bitField;
                }
                return this;
            }
            case MERGE_FROM_STREAM: {
                b.e.e.e_2 input = (b.e.e.e_2) arg0;
                b.e.e.g_2 extensionRegistry = (b.e.e.g_2) arg1;
                boolean done = false;
                while (!done) {
                    try {
                        int tag = input.i();
                        // Each tag is (field number << 3) | wire type, where wire type 2 is
                        // length-delimited and 0 is varint. Example: 10 = 1<<3|2 is field 1,
                        // title. 24 = 3<<3|0 is field 3, firstVersionCode. 106 = 13<<3|2 is field
                        // 13, one entries element.
                        switch (tag) {
                            // Field numbers start at 1, so tag 0 never names a field and ends the
                            // loop.
                            case 0:
                                done = true;
                                break;
                            default: {
                                // Tags for unlisted field numbers land here, wherever this branch
                                // sits in the switch. Reading goes on unless input.e(tag) returns
                                // false.
                                if (!input.e(tag)) {
                                    done = true;
                                }
                                break;
                            }
                            case 10: {
                                String s = input.h();

                                // Plain assignment, so if a tag repeats, the last value in the
                                // stream wins.
                                title_ = s;
                                break;
                            }
                            case 18: {
                                String s = input.h();

                                subtitle_ = s;
                                break;
                            }
                            // Tags 24, 40 and 48 carry the three longs and tag 96 carries level_,
                            // all with varint wire type 0.
                            case 24: {

                                firstVersionCode_ = input.e();
                                break;
                            }
                            case 34: {
                                String s = input.h();

                                link_ = s;
                                break;
                            }
                            case 40: {

                                latestVersionCode_ = input.e();
                                break;
                            }
                            case 48: {

                                timestamp_ = input.e();
                                break;
                            }
                            case 58: {
                                String s = input.h();

                                packageName_ = s;
                                break;
                            }
                            case 66: {
                                String s = input.h();

                                iconUrl_ = s;
                                break;
                            }
                            case 74: {
                                String s = input.h();

                                category_ = s;
                                break;
                            }
                            case 82: {
                                String s = input.h();

                                author_ = s;
                                break;
                            }
                            case 90: {
                                String s = input.h();

                                description_ = s;
                                break;
                            }
                            case 96: {

                                level_ = input.d();
                                break;
                            }
                            case 106: {
                                // Each tag-106 record appends one StringMessage, read through
                                // input.a with StringMessage.defaultInstance.c() and the extension
                                // registry. When the list's b flag is false, as MAKE_IMMUTABLE
                                // leaves it, entries_ is first replaced by i_2.a(entries_) before
                                // the add.
                                if (!((b.e.e.c_2) entries_).b) {
                                    entries_ =
                                            i_2.a(entries_);
                                }
                                entries_.add(
                                        input.a(StringMessage.defaultInstance.c(), extensionRegistry));
                                break;
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Both failure kinds leave as an unchecked RuntimeException wrapping an
                        // InvalidProtocolBufferException, with IOException converted first so
                        // callers see one type. Fields assigned before the failure stay set on
                        // this instance.
                        throw new RuntimeException(e.a(this));
                    } catch (IOException e) {
                        throw new RuntimeException(
                                new InvalidProtocolBufferException(
                                        e.getMessage()).a(this));
                    }
                }
                // fall through
            }
            // After a stream merge this case also returns defaultInstance, not this, while the
            // parsed values live on the instance a was called on.
            case GET_DEFAULT_INSTANCE: {
                return defaultInstance;
            }
            case NEW_MUTABLE_INSTANCE:
                return new AppInfo();
            case NEW_BUILDER:
                return new Builder();
            case GET_PARSER:
                // Double-checked locking on AppInfo.class creates the parser at most once. The
                // volatile field makes a fully built parser visible to threads that skip the lock.
                if (PARSER == null) {
                    synchronized (AppInfo.class) {
                        if (PARSER == null) {
                            PARSER =
                                    new i_2.c_2<AppInfo>(defaultInstance);
                        }
                    }
                }
                return PARSER;
            case IS_INITIALIZED:
                return defaultInstance;
            // Clears the entries list's b flag, so a later tag-106 parse swaps in i_2.a(entries_)
            // instead of adding to this list.
            case MAKE_IMMUTABLE:
                ((b.e.e.c_2) entries_).b = false;
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }

    /**
     * Builder for {@code AppInfo}
     */
    public static final class Builder extends
            i_2.b_2<AppInfo, Builder> implements
            AppInfoOrBuilder {
        /**
         * Starts from the shared defaultInstance.
         */
        public Builder() {
            super(defaultInstance);
        }


    }
}
