/*
 * Protocol-buffer message with one string field, value_ (field 1), used as the element type of
 * AppInfo's entries list. Its method a follows AppInfo's dispatch. VISIT merges by non-empty
 * presence, and MERGE_FROM_STREAM reads tag 10 and then returns defaultInstance. The parser is
 * created lazily from defaultInstance under double-checked locking.
 */
package app.proto;

import b.e.e.i_2;
import b.e.e.o;

import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;

public final class StringMessage extends i_2<StringMessage, StringMessage.Builder>
    implements StringMessageOrBuilder {

  public final static StringMessage defaultInstance;
  static {
    defaultInstance = new StringMessage();
    defaultInstance.d();
  }

  public StringMessage() {
    // Starts as "" so VISIT can call isEmpty without a null check, and an empty value counts as
    // unset.
    value_ = "";
  }

  public String value_;

  @Override
  public final Object a(
      i_2.j method,
      Object arg0, Object arg1) {
    switch (method) {
      case VISIT: {
        i_2.k visitor =
            (i_2.k) arg0;
        StringMessage other = (StringMessage) arg1;
        value_ = visitor.a(!value_.isEmpty(), value_, !other.value_.isEmpty(), other.value_);
        return this;
      }
      case MERGE_FROM_STREAM: {
        b.e.e.e_2 input = (b.e.e.e_2) arg0;
        b.e.e.g_2 extensionRegistry = (b.e.e.g_2) arg1;
        boolean done = false;
        while (!done) {
          try {
            int tag = input.i();
            switch (tag) {
              case 0:
                done = true;
                break;
              default: {
                  // Unknown tags land here, and the loop continues unless input.e(tag) returns
                  // false.
                  if (!input.e(tag)) {
                      done = true;
                  }
                break;
              }
              // 10 = (1 << 3) | 2, meaning field 1, length-delimited. If the tag repeats, the last
              // occurrence in the stream wins.
              case 10: {
                String s = input.h();

                value_ = s;
                break;
              }
            }
          } catch (InvalidProtocolBufferException e) {
            throw new RuntimeException(e.a(this));
          } catch (IOException e) {
            throw new RuntimeException(
                new InvalidProtocolBufferException(
                    e.getMessage()).a(this));
          }
        }
        // fall through
      }
      case GET_DEFAULT_INSTANCE: {
        return defaultInstance;
      }
      case NEW_MUTABLE_INSTANCE:
        return new StringMessage();
      case NEW_BUILDER:
        return new Builder();
      case GET_PARSER:
        if (PARSER == null) {
            synchronized (StringMessage.class) {
            if (PARSER == null) {
              PARSER =
                  new i_2.c_2<StringMessage>(defaultInstance);
            }
          }
        }
        return PARSER;
      case IS_INITIALIZED:
        return defaultInstance;
      // There is no repeated field here, so there is nothing to freeze.
      case MAKE_IMMUTABLE:
        return null;
      default:
        throw new UnsupportedOperationException();
    }
  }

  /**
   * Declared after its use in a, which Java allows for static fields. Being volatile, a parser
   * built under the lock is seen fully built by threads that skip the lock.
   */
  public static volatile o<StringMessage> PARSER;

  /**
   * Builder for {@code StringMessage}
   */
  public static final class Builder extends
      i_2.b_2<StringMessage, Builder> implements
      StringMessageOrBuilder {
    public Builder() {
      super(defaultInstance);
    }

  }
}
