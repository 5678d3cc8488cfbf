/*
 * Serializable album record built from a JSON object with id, name, memo and picture. fromJson
 * returns null for a null object, or when any of the four keys is missing or cannot be converted,
 * and it logs the error in that case.
 */
package com.galvivex.amour.ringtone.model;

import java.io.Serializable;

import com.galvivex.amour.ringtone.helper.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public final class AlbumInfo implements Serializable {
  private int id;
  private String name;
  private String memo;
  private String picture;

  public static AlbumInfo fromJson(JSONObject response) {
    AlbumInfo info = null;

    if (response != null) {
      AlbumInfo parsed = new AlbumInfo();
      try {
        parsed.id = response.getInt("id");
        parsed.name = response.getString("name");
        parsed.memo = response.getString("memo");
        parsed.picture = response.getString("picture");
        // info is set only after all four reads succeed, so a partly filled album is never
        // returned.
        info = parsed;
      } catch (JSONException e) {
        e.printStackTrace();
        Logger.log(e.getMessage());
      }
    }
    return info;
  }

  public final int getId() {
    return this.id;
  }

  public final String getName() {
    return this.name;
  }

  public final String getMemo() {
    return this.memo;
  }

  public final String getPicture() {
    return this.picture;
  }

  @Override
  public final String toString() {
    // The labels differ from the field names: id, name, memo and picture print as albumId,
    // albumTitle, albumMome and albumCover.
    return ("AlbumInfo [albumId=" + id + ", albumTitle=" + name + ", albumMome=" + memo + ", albumCover=" + picture + "]");
  }

}
