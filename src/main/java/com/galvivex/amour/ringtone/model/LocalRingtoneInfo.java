/*
 * Mutable state for one ringtone found on the device: title, artist, file path, an optional cover
 * Bitmap, its list index, checked, favorite and imported flags, and a media Uri. Unlike the other
 * models it is not Serializable, and its Bitmap field is not Serializable either.
 */
package com.galvivex.amour.ringtone.model;

import android.graphics.Bitmap;
import android.net.Uri;

public final class LocalRingtoneInfo {
  private String title;
  private String artist;
  private String filePath;
  /**
   * Null until setCover is called, so anything that draws it needs a fallback.
   */
  private Bitmap cover;
  private int index;
  private boolean checked;
  /**
   * favorite starts false explicitly; checked and imported also default to false, and index
   * defaults to 0.
   */
  private boolean favorite = false;
  private boolean imported;
  private Uri uri;

  public final String getArtist() {
    return artist;
  }

  public final void setIndex(int index) {
    this.index = index;
  }

  public final void setCover(Bitmap cover) {
    this.cover = cover;
  }

  public final void setUri(Uri uri) {
    this.uri = uri;
  }

  public final void setArtist(String artist) {
    this.artist = artist;
  }

  public final void setImported(boolean imported) {
    this.imported = imported;
  }

  public final String getFilePath() {
    return filePath;
  }

  public final void setFilePath(String filePath) {
    this.filePath = filePath;
  }

  public final void setFavorite(boolean favorite) {
    this.favorite = favorite;
  }

  public final int getIndex() {
    return index;
  }

  public final void setTitle(String title) {
    this.title = title;
  }

  public final void setChecked(boolean checked) {
    this.checked = checked;
  }

  public final boolean isImported() {
    return imported;
  }

  public final String getTitle() {
    return title;
  }

  public final Bitmap getCover() {
    return cover;
  }

  public final boolean isFavorite() {
    return favorite;
  }

  public final boolean isChecked() {
    return checked;
  }
}
