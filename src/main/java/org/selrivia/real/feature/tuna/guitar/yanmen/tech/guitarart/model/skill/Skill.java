/*
 * Describes one playable song entry: text fields for metadata and resource paths, the player's
 * accuracy, score and star result, and whether a reward was unlocked by watching an ad. It
 * implements Parcelable so instances can travel in Android Intents and Bundles, which means the
 * Parcel constructor and writeToParcel must keep the same field order. isLock combines the type
 * string with PurchaseManager's VIP status to decide access. Equality is by id alone, while
 * equalsMusic also compares the content fields.
 */
package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.model.skill;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.purchase.PurchaseManager;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.util.OssUrlBuilder;

public class Skill implements Parcelable {
	/**
	 * Starts as an empty string rather than null, because equals and equalsMusic call id.equals
	 * directly.
	 */
	private String id = "";
	private String type;
	private String title;
	private String artist;
	private String cover;
	private String previewMusic;
	private String music;
	private String chart;
	private int accuracy;
	private int score;
	private float star;
	private boolean isWatchAd;

	public Skill() {
	}

	/**
	 * Reads fields in exactly the order writeToParcel writes them; the boolean travels as a byte,
	 * and any nonzero value means true.
	 */
	protected Skill(Parcel in) {
		id = in.readString();
		type = in.readString();
		title = in.readString();
		artist = in.readString();
		cover = in.readString();
		previewMusic = in.readString();
		music = in.readString();
		chart = in.readString();
		accuracy = in.readInt();
		score = in.readInt();
		star = in.readFloat();
		isWatchAd = in.readByte() != 0;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getTitle() {
		return title;
	}

	/**
	 * Returns just the title when artist is null or empty; otherwise title "Intro" with artist
	 * "Band" gives "Intro - Band".
	 */
	public String getTitleAndArtist() {
		return TextUtils.isEmpty(artist) ? title : title.concat(" - ").concat(artist);
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getArtist() {
		return artist;
	}

	public void setArtist(String artist) {
		this.artist = artist;
	}

	public String getCover() {
		return cover;
	}

	public void setCover(String cover) {
		this.cover = cover;
	}

	public String getPreviewMusic() {
		return previewMusic;
	}

	public void setPreviewMusic(String previewMusic) {
		this.previewMusic = previewMusic;
	}

	public String getMusic() {
		return music;
	}

	/**
	 * Passes the stored music path and the isNew flag to OssUrlBuilder to form a URL; the
	 * no-argument getter returns the raw stored value.
	 */
	public String getMusic(boolean isNew) {
		return OssUrlBuilder.buildOssUrl(music, isNew);
	}

	public void setMusic(String music) {
		this.music = music;
	}

	public String getChart() {
		return chart;
	}

	/**
	 * Same URL building as getMusic(boolean), applied to the chart path.
	 */
	public String getChart(boolean isNew) {
		return OssUrlBuilder.buildOssUrl(chart, isNew);
	}

	public void setChart(String chart) {
		this.chart = chart;
	}

	public int getAccuracy() {
		return accuracy;
	}

	public void setAccuracy(int accuracy) {
		this.accuracy = accuracy;
	}

	/**
	 * Appends a percent sign, so accuracy 87 reads "87%".
	 */
	public String getAccuracyStr(){
		return String.valueOf(accuracy).concat("%");
	}

	public int getScore() {
		return score;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public float getStar() {
		return star;
	}

	public void setStar(float star) {
		this.star = star;
	}

	public boolean isWatchAd() {
		return isWatchAd;
	}

	public void setWatchAd(boolean watchAd) {
		isWatchAd = watchAd;
	}

	/**
	 * Decided in order: a VIP user is never locked, a "vip" type is locked for everyone else, and
	 * a "reward" type is locked until isWatchAd is set. Any other type is open.
	 */
	public boolean isLock(){
		if(PurchaseManager.getInstance().isVip()){
			return false;
		}

		if(type.equals("vip")){
			return true;
		}
		else if(type.equals("reward")){
			return !isWatchAd;
		}

		return false;
	}

	@Override
	public String toString() {
		return "Skill{" +
				"id='" + id + '\'' +
				", type='" + type + '\'' +
				", title='" + title + '\'' +
				", artist='" + artist + '\'' +
				", cover='" + cover + '\'' +
				", previewMusic='" + previewMusic + '\'' +
				", music='" + music + '\'' +
				", chart='" + chart + '\'' +
				", accuracy=" + accuracy +
				", score=" + score +
				", star=" + star +
				", isWatchAd=" + isWatchAd +
				'}';
	}

	/**
	 * Compares id, type, title, artist, cover, previewMusic, music and chart, treating two nulls
	 * as equal. Accuracy, score, star and isWatchAd are left out, so two records with different
	 * results still match.
	 */
	public boolean equalsMusic(Object o) {
		if (o == null || !(o instanceof Skill))
			return false;

		Skill model = (Skill) o;

		if (!id.equals(model.id))
			return false;

		if (type != null ? !type.equals(model.type) : model.type != null)
			return false;
		if (title != null ? !title.equals(model.title) : model.title != null)
			return false;
		if (artist != null ? !artist.equals(model.artist) : model.artist != null)
			return false;
		if (cover != null ? !cover.equals(model.cover) : model.cover != null)
			return false;
		if (previewMusic != null ? !previewMusic.equals(model.previewMusic) : model.previewMusic != null)
			return false;
		if (music != null ? !music.equals(model.music) : model.music != null)
			return false;


		return chart != null ? chart.equals(model.chart) : model.chart == null;
	}

	/**
	 * Two skills are equal when their ids match, whatever their other fields hold.
	 */
	@Override
	public boolean equals(Object o) {
		if (o == null || !(o instanceof Skill))
			return false;

		Skill model = (Skill) o;
		return this.id.equals(model.id);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The write order here is the read order of Skill(Parcel); a new field must go at the same
		// position in both.
		dest.writeString(id);
		dest.writeString(type);
		dest.writeString(title);
		dest.writeString(artist);
		dest.writeString(cover);
		dest.writeString(previewMusic);
		dest.writeString(music);
		dest.writeString(chart);
		dest.writeInt(accuracy);
		dest.writeInt(score);
		dest.writeFloat(star);
		dest.writeByte((byte) (isWatchAd ? 1 : 0));
	}

	/**
	 * Android uses this factory to rebuild Skill objects and arrays when reading them back from a
	 * Parcel.
	 */
	public static final Creator<Skill> CREATOR = new Creator<Skill>() {
		@Override
		public Skill createFromParcel(Parcel in) {
			return new Skill(in);
		}

		@Override
		public Skill[] newArray(int size) {
			return new Skill[size];
		}
	};
}
