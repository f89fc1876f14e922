/*
 * Stores four int values, one long and one boolean under fixed keys in the app-private
 * SharedPreferences file "rankings". Each getter returns a fixed default when its key is absent: 0
 * for the ints and the long, and true for ranking availability.
 */
package app.storage;

import android.content.Context;
import android.content.SharedPreferences;

public class RateStorage {

  public SharedPreferences prefs;

  public RateStorage(Context context) {
    this.prefs = context.getSharedPreferences("rankings", Context.MODE_PRIVATE);
  }

  public int getAppRateMinStart() {
    return prefs.getInt("APP_RATE_MIN_START", 0);
  }

  public void setAppRateMinStart(int minStart) {
    prefs.edit().putInt("APP_RATE_MIN_START", minStart).commit();
  }

  public int getAppRateMinTime() {
    return prefs.getInt("APP_RATE_MIN_TIME", 0);
  }

  public void setAppRateMinTime(int minTime) {
    prefs.edit().putInt("APP_RATE_MIN_TIME", minTime).commit();
  }

  public int getLaunchCount() {
    return this.prefs.getInt("launch_count", 0);
  }

  public void setLaunchCount(int launchCount) {
    // The other setters use commit, which blocks until the write is done, but this one uses apply,
    // so a read through the same prefs sees the value at once while the disk write finishes later.
    this.prefs.edit().putInt("launch_count", launchCount).apply();
  }

  public int getTotalInteractionCount() {
    return this.prefs.getInt("total_interaction_count", 0);
  }

  public void setTotalInteractionCount(int interactionCount) {
    this.prefs.edit().putInt("total_interaction_count", interactionCount).commit();
  }

  public boolean isRankingAvailable() {
    return this.prefs.getBoolean("is_ranking_available", true);
  }

  public void setRankingAvailable(boolean isRankingAvailable) {
    this.prefs.edit().putBoolean("is_ranking_available", isRankingAvailable).commit();
  }

  public long getRankingPeriod() {
    return this.prefs.getLong("ranking_period", 0);
  }

  public void setRankingPeriod(long period) {
    this.prefs.edit().putLong("ranking_period", period).commit();
  }
}
