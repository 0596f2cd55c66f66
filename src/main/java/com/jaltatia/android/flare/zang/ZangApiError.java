/*
 * Holds the message and code from an API error body of the form {"error": {"message": ..., "code":
 * ...}}, with value equality on both fields.
 */
package com.jaltatia.android.flare.zang;

import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.util.Objects;

final class ZangApiError {
  private final String message;
  private final String code;

  ZangApiError(String message, String code) {
    this.message = message;
    this.code = code;
  }

  public String getMessage() {
    return message;
  }

  public String getCode() {
    return code;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }

    ZangApiError error = (ZangApiError) o;

    return message.equals(error.message) && code.equals(error.code);
  }

  @Override
  public int hashCode() {
    // Hashes the same two fields equals compares, so equal errors hash alike.
    return Objects.hash(message, code);
  }

  /**
   * Returns null rather than throwing when the error object or either field is absent or of the
   * wrong type; for example {"error": "text"} makes getAsJsonObject throw ClassCastException,
   * which is swallowed.
   */
  static ZangApiError parseZangApiError(JsonObject jsonObject) {
    try
    {
      if (jsonObject.has("error"))
      {
        JsonObject errorObject = jsonObject.getAsJsonObject("error");
        if (errorObject.has("message") && errorObject.has("code"))
        {
          return new ZangApiError(
              errorObject.getAsJsonPrimitive("message").getAsString(),
              errorObject.getAsJsonPrimitive("code").getAsString());
        }
      }
    }
    catch (JsonParseException | ClassCastException ignore) { }
    return null;
  }
}
