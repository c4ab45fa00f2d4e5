/*
 * Keeps the player's settings and progress in one nested value object, which load reads from a
 * local JSON file, save writes back and reset restores to defaults. Per-level progress is a single
 * integer that packs a finished flag, stars times ten and a par-time bonus, and the getters unpack
 * it. The unlock methods read that state to open levels and episodes, and several of them also
 * report totals through game.PSH. Episode and level numbers are 1-based, checked against
 * game.maxEpisode and game.maxLevel, then shifted to 0-based list indices.
 */
package com.bravitec.third.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Json;

import java.util.ArrayList;

public class UserSettings {

    /**
     * Holds every persisted value so Json can serialize one object; levels and levelTimes are
     * indexed as [episode-1][level-1].
     */
    private static class UserSettingsVals
    {
        float soundVolume;
        float musicVolume;
        boolean touchControls;
        ArrayList<Integer> episodes;
        ArrayList<ArrayList<Integer>> levels;
        ArrayList<ArrayList<Float>> levelTimes;
        /**
         * Fixed at 20 flags, so tutorial indices outside 0 to 19 throw
         * ArrayIndexOutOfBoundsException.
         */
        boolean [] showTutorial = new boolean[20];
    }

    public static final int EPISODE_LOCKED = -2;
    public static final int EPISODE_UNLOCKED = 1;

    public static final int LEVEL_LOCKED = -1;
    public static final int LEVEL_NOT_FINISHED = 0;
    public static final int LEVEL_FINISHED = 1;
    public static final int LEVEL_1STAR = 10;
    public static final int LEVEL_2STAR = 20;
    public static final int LEVEL_3STAR = 30;
    /**
     * Finished flag plus stars is at most 1 + 30 = 31, so this bonus never overlaps them and a
     * state of 10000 or more always means the bonus is present.
     */
    public static final int LEVEL_BEATTIME = 10000;

    private UserSettingsVals vals;

    private ThirdGame game;

    /**
     * Row count for resetLevels and resetLevelTimes, independent of game.maxEpisode; the accessors
     * only reach rows up to maxEpisode.
     */
    int episodesToAllocate;

    UserSettings(ThirdGame aGame)
    {
        // game must be assigned before reset, because the reset helpers read game.maxLevel and
        // game.maxEpisode.
        game = aGame;
        episodesToAllocate = 20;
        vals = new UserSettingsVals();
        reset();
    }

    /**
     * Restores everything, including volumes, touch controls and tutorial flags.
     */
    void reset()
    {
        vals.soundVolume = 1f;
        vals.musicVolume = 0.35f;
        vals.touchControls = true;

        resetEpisodes();
        resetLevels();
        resetLevelTimes();
        resetTutorials();
    }

    /**
     * Unlike reset, leaves volumes, touch controls and tutorial flags untouched.
     */
    void resetProgress(){
        resetEpisodes();
        resetLevels();
        resetLevelTimes();
    }

    void resetTutorials(){
        for (int i=0; i < 20; i ++){
            vals.showTutorial[i] = false;
        }
    }

    private void resetLevels(){
        vals.levels = new ArrayList<ArrayList<Integer>>();
        for (int i = 1; i <= episodesToAllocate; i++) {
            vals.levels.add(new ArrayList<Integer>());
            for (int j = 1; j <= game.maxLevel; j++) {
                // Only level 1 of each episode starts playable; all later levels start locked.
                if (j == 1)
                    vals.levels.get(vals.levels.size() - 1).add(LEVEL_NOT_FINISHED);
                else
                    vals.levels.get(vals.levels.size() - 1).add(LEVEL_LOCKED);
            }
        }
    }

    private void resetLevelTimes()
    {
        vals.levelTimes = new ArrayList<ArrayList<Float>>();
        for (int i = 1; i <= episodesToAllocate; i++) {
            vals.levelTimes.add(new ArrayList<Float>());
            for (int j = 1; j <= game.maxLevel; j++) {
                // Float.MAX_VALUE acts as "no time yet", so any recorded time compares smaller.
                vals.levelTimes.get(vals.levelTimes.size() - 1).add(Float.MAX_VALUE);
            }
        }
    }

    private void resetEpisodes(){
        vals.episodes = new ArrayList<Integer>();

        for (int i = 1; i <= game.maxEpisode; i ++)
            vals.episodes.add(EPISODE_LOCKED);

        // Needs game.maxEpisode of at least 1; on an empty list set(0) throws
        // IndexOutOfBoundsException.
        vals.episodes.set(0, EPISODE_UNLOCKED);
    }


    void load()
    {
        // Same file name as in save, relative to the app's local storage.
        FileHandle file = Gdx.files.local("settings.3rd");

        if (file.exists()) {
            String str = file.readString();
            // The file stores shortened type tags; expand them back for Json
            str = str.replace("%f%", "class:java.lang.Float").replace("%i%","class:java.lang.Integer");

            Json json = new Json();
            // Replaces the whole vals object, so the defaults built by the constructor are
            // discarded; list fields missing from the file arrive as null and are rebuilt below.
            vals = json.fromJson(UserSettingsVals.class, str);

            if (vals.episodes == null)
            {
                resetEpisodes();
            }

            if (vals.levels == null)
            {
                resetLevels();
            }

            if (vals.levelTimes == null)
            {
                resetLevelTimes();
            }

            // Pad a four-episode list up to five episodes
            if (vals.episodes.size() == 4){
                vals.episodes.add(EPISODE_LOCKED);
            }
        }
        else
        {
            // No saved file yet, so fall back to full defaults.
            reset();
        }
    }

    void save()
    {
        FileHandle file = Gdx.files.local("settings.3rd");

        Json json = new Json();

        String str = json.toJson(vals);
        // Shorten the type tags before writing
        str = str.replace("class:java.lang.Float", "%f%").replace("class:java.lang.Integer", "%i%");

        // The false argument overwrites the file instead of appending.
        file.writeString(str, false);
    }

    public float getSoundVolume()
    {
        return vals.soundVolume;
    }

    public void setSoundVolume(float value)
    {
        vals.soundVolume = value;
    }

    public float getMusicVolume()
    {
        return vals.musicVolume;
    }

    public void setMusicVolume(float value)
    {
        vals.musicVolume = value;
    }

    public boolean isTouchControls()
    {
        return vals.touchControls;
    }

    public void setTouchControls(boolean value)
    {
        vals.touchControls = value;
    }

    /**
     * Returns the stored value, normally EPISODE_LOCKED (-2) or EPISODE_UNLOCKED (1); numbers
     * outside 1 to maxEpisode throw RuntimeException.
     */
    public int getEpisodeState(int episode){
        if (episode >= 1 && episode <= game.maxEpisode)
            return vals.episodes.get(episode-1);
        else {
            throw new RuntimeException("invalid episode number");
        }
    }

    public void setEpisodeState(int episode, int state){
        if (episode >= 1 && episode <= game.maxEpisode)
            vals.episodes.set(episode-1, state);
        else {
            throw new RuntimeException("invalid episode number");
        }

    }

    public int getLevelState(int episode, int level)
    {
        if (episode >= 1 && episode <= game.maxEpisode) {
            if (level >= 1 && level <= game.maxLevel) {
                return vals.levels.get(episode-1).get(level-1);
            }
            else
            {
                throw new RuntimeException("invalid level number");
            }
        }
        else
        {
            throw new RuntimeException("invalid episode number");
        }
    }

    /**
     * Packs the arguments into one int: finished with 2 stars and beatTime gives 1 + 20 + 10000 =
     * 10021. When unlocked is false, the other arguments are ignored and the level is stored as
     * LEVEL_LOCKED.
     */
    public void setLevelState(int episode, int level, int star, boolean unlocked, boolean finished, boolean beatTime)
    {
        if (episode >= 1 && episode <= game.maxEpisode) {
            if (level >= 1 && level <= game.maxLevel) {
                if (unlocked) {
                    // State = finished flag + stars * 10 + par time bonus
                    int value = 0;
                    if (finished)
                        value = LEVEL_FINISHED;
                    value += star * 10;

                    if (beatTime)
                        value += LEVEL_BEATTIME;

                    vals.levels.get(episode-1).set(level-1, value);
                }else
                    vals.levels.get(episode-1).set(level-1, LEVEL_LOCKED);
            }
            else
            {
                throw new RuntimeException("invalid level number");
            }
        }
        else
        {
            throw new RuntimeException("invalid episode number");
        }
    }

    /**
     * True for any state of 1 or more, including one with only stars or only the bonus;
     * NOT_FINISHED (0) and LOCKED (-1) give false.
     */
    public boolean getLevelFinished(int episode, int level)
    {
        int value = getLevelState(episode, level);

        return (value >= 1);
    }

    /**
     * Every state except LEVEL_LOCKED (-1) counts as unlocked.
     */
    public boolean getLevelUnlocked(int episode, int level)
    {
        int result = getLevelState(episode, level);

        return (result >= 0);
    }

    public void setLevelUnlocked(int episode, int level)
    {
        if (episode >= 1 && episode <= game.maxEpisode)
        {
            if (level >= 1 && level <= game.maxLevel)
            {
                // Only a locked level is promoted to NOT_FINISHED, so stars, finished flag and
                // bonus on an already open level survive.
                if (getLevelState(episode, level) == LEVEL_LOCKED)
                    vals.levels.get(episode-1).set(level-1, LEVEL_NOT_FINISHED);
            }
            else
            {
                throw new RuntimeException("invalid level number");
            }
        }
        else
        {
            throw new RuntimeException("invalid episode number");
        }
    }

    public boolean getIsLevelBeatParTime(int episode, int level){

        int value = getLevelState(episode,level);

        return (value >= LEVEL_BEATTIME);
    }

    /**
     * Returns the time stored by setLevelBeatTime, or Float.MAX_VALUE if none has been stored
     * since the last reset.
     */
    public float getLevelBeatTime(int episode, int level)
    {
        if (episode >= 1 && episode <= game.maxEpisode)
        {
            if (level >= 1 && level <= game.maxLevel)
            {
                return vals.levelTimes.get(episode-1).get(level-1);
            }
            else
            {
                throw new RuntimeException("invalid level number");
            }
        }
        else
        {
            throw new RuntimeException("invalid episode number");
        }
    }

    public void setLevelBeatTime(int episode, int level, float time)
    {
        if (episode >= 1 && episode <= game.maxEpisode) {
            if (level >= 1 && level <= game.maxLevel) {
                vals.levelTimes.get(episode-1).set(level-1, time);
            }
            else
            {
                throw new RuntimeException("invalid level number");
            }
        }
        else
        {
            throw new RuntimeException("invalid episode number");
        }
    }

    public int getLevelStars(int episode, int level)
    {
        int value = getLevelState(episode, level);

        // Strips the par-time bonus so only the finished flag and stars remain.
        if (value >= LEVEL_BEATTIME)
            value -= LEVEL_BEATTIME;

        // Stars count only alongside the finished flag: 10021 becomes 21, lies in 11 to 31 and
        // gives 21 / 10 = 2; a bare 20 without the flag returns 0.
        if (value >= LEVEL_FINISHED + LEVEL_1STAR && value <= LEVEL_FINISHED + LEVEL_3STAR)
        {
            return (value/LEVEL_1STAR);
        }
        else
        {
            return 0;
        }
    }

    /**
     * Sums stars over every episode and level. Each call with a positive total also sends that
     * total to three achievements, and unlockEpisodes and updateStarLeaderboard trigger this too.
     */
    public int getAllStars()
    {
        int result = 0;
        for (int i = 1; i <= game.maxEpisode; i ++)
        {
            for (int j = 1; j <= game.maxLevel; j++)
            {
                result += getLevelStars(i, j);
            }
        }

        if (result > 0) {
            game.PSH.setAchievementGPGS("CgkIjaig0dEXEAIQCA", result);
            game.PSH.setAchievementGPGS("CgkIjaig0dEXEAIQCg", result);
            game.PSH.setAchievementGPGS("CgkIjaig0dEXEAIQCQ", result);
        }

        return result;
    }

    public static int getRequiredStarsForEpisode(int episode)
    {
        // Episodes not listed keep 999, so they stay locked unless the star total reaches 999.
        int result = 999;

        if (episode == 1)
            result = 0;
        else if (episode == 2)
            result = 4;
        else if (episode == 3)
            result = 8;
        else if (episode == 4)
            result = 13;
        else if (episode == 5)
            result = 18;

        return result;
    }

    /**
     * Par times are hard-coded per episode and level; any pair not listed gets 600.
     */
    public static float getParTime(int episode, int level)
    {
        if (episode == 1)
        {
            if (level == 1){
                return 15;
            }
            if (level == 2) {
                return 8;
            }
            if (level == 3) {
                return 10;
            }
            if (level == 4) {
                return 15;
            }
            if (level == 5) {
                return 25;
            }
            if (level == 6){
                return 9;
            }
            if (level == 7) {
                return 10;
            }
        }
        else if (episode == 2)
        {
            if (level == 1){
                return 36;
            }
            if (level == 2) {
                return 21;
            }
            if (level == 3) {
                return 19;
            }
            if (level == 4) {
                return 28;
            }
            if (level == 5) {
                return 55;
            }
            if (level == 6) {
                return 14;
            }
            if (level == 7) {
                return 13;
            }
        }
        else if (episode == 3)
        {
            if (level == 1) {
                return 14;
            }
            if (level == 2) {
                return 17;
            }
            if (level == 3) {
                return 13;
            }
            if (level == 4) {
                return 11;
            }
            if (level == 5) {
                return 13;
            }
            if (level == 6) {
                return 22;
            }
            if (level == 7){
                return 14;
            }
        }
        else if (episode == 4)
        {
            if (level == 1){
                return 42;
            }
            if (level == 2) {
                return 85;
            }
            if (level == 3){
                return 30;
            }
            if (level == 4) {
                return 32;
            }
            if (level == 5) {
                return 37;
            }
            if (level == 6) {
                return 17;
            }
            if (level == 7) {
                return 46;
            }
        }
        else if (episode == 5)
        {
            if (level == 1) {
                return 51;
            }
            if (level == 2) {
                return 12;
            }
            if (level == 3) {
                return 22;
            }
            if (level == 4) {
                return 57;
            }
            if (level == 5) {
                return 70;
            }
            if (level == 6) {
                return 29;
            }
            if (level == 7) {
                return 13;
            }
        }

        return 600f;
    }

    /**
     * Levels 2 to 5 open when the previous level is finished. Level 6 opens once three of levels 1
     * to 6 carry the par bonus, and level 7 once all six do. Example: bonuses on levels 1, 2 and 4
     * give a count of 3, which opens level 6 but not level 7.
     */
    public void unlockLevels(int episode)
    {
        int result = 0;

        // Level 7 is left out of the count, and level 6 can count toward its own threshold.
        for (int i = 1; i <= 6; i ++){

            if (getIsLevelBeatParTime(episode, i)){
                result++;
            }
        }

        if (result >= 3){
            setLevelUnlocked(episode,6);
            // Each time the threshold is met the achievement unlock is sent again; repeat calls
            // are not filtered here.
            game.PSH.unlockAchievementGPGS("CgkIjaig0dEXEAIQCw");
        }

        if (result == 6){
            setLevelUnlocked(episode,7);
            game.PSH.unlockAchievementGPGS("CgkIjaig0dEXEAIQDA");
        }

        // Because setLevelUnlocked leaves open levels alone, repeating this pass changes nothing
        // that is already unlocked.
        for (int i = 2; i <= 5;i ++){
            if (getLevelFinished(episode, i-1)){
                setLevelUnlocked(episode, i);
            }
        }
    }

    /**
     * Counts levels that carry the par bonus across all episodes and, when the count is positive,
     * sends it to two achievements.
     */
    public void updateAchievments(){

        int result = 0;

        for (int i = 1; i<= game.maxEpisode; i++){
            for (int j = 1; j <= game.maxLevel; j++){
                if (getIsLevelBeatParTime(i,j))
                    result++;
            }
        }

        if (result > 0) {
            game.PSH.setAchievementGPGS("CgkIjaig0dEXEAIQDQ", result);
            game.PSH.setAchievementGPGS("CgkIjaig0dEXEAIQDg", result);
        }
    }

    /**
     * Only ever unlocks, never relocks. Example: 10 stars meets the 0, 4 and 8 thresholds, so
     * episodes 1 to 3 are unlocked.
     */
    public void unlockEpisodes() {

        int stars = getAllStars();

        for (int i = 1; i <= game.maxEpisode; i++) {
            if (stars >= getRequiredStarsForEpisode(i)) {
                setEpisodeState(i, EPISODE_UNLOCKED);
            }
        }
    }

    /**
     * Grants only what the current stars and level states have earned: episodes first, then each
     * episode's level rules.
     */
    public void unlockAll(){
        unlockEpisodes();
        for (int i = 1; i<= game.maxEpisode; i ++){
            unlockLevels(i);
        }
    }

    /**
     * x must be 0 to 19.
     */
    public boolean getTutorialStatus(int x){
        return vals.showTutorial[x];
    }

    public void setTutorialStatus(int x, boolean bool){
        vals.showTutorial[x] = bool;
    }

    public void updateStarLeaderboard()
    {
        long result = getAllStars();
        // Submits only when the total exceeds 1, so totals of 0 or 1 are never posted.
        if (result > 1)
            game.PSH.submitScoreGPGS("CgkIjaig0dEXEAIQDw", result);
    }

    /**
     * Maps each level of episodes 1 to 5, levels 1 to 7, to a leaderboard ID; any other pair
     * returns null, so callers must check for null.
     */
    public static String getLeaderBoardId(int episode, int level){

        if (episode == 1){
            if ( level == 1) return "CgkIjaig0dEXEAIQEA";
            if ( level == 2) return "CgkIjaig0dEXEAIQEQ";
            if ( level == 3) return "CgkIjaig0dEXEAIQEg";
            if ( level == 4) return "CgkIjaig0dEXEAIQEw";
            if ( level == 5) return "CgkIjaig0dEXEAIQFA";
            if ( level == 6) return "CgkIjaig0dEXEAIQFQ";
            if ( level == 7) return "CgkIjaig0dEXEAIQFg";
        }
        if (episode == 2){
            if ( level == 1) return "CgkIjaig0dEXEAIQFw";
            if ( level == 2) return "CgkIjaig0dEXEAIQGA";
            if ( level == 3) return "CgkIjaig0dEXEAIQGQ";
            if ( level == 4) return "CgkIjaig0dEXEAIQGg";
            if ( level == 5) return "CgkIjaig0dEXEAIQGw";
            if ( level == 6) return "CgkIjaig0dEXEAIQHA";
            if ( level == 7) return "CgkIjaig0dEXEAIQHQ";
        }
        if (episode == 3){
            if ( level == 1) return "CgkIjaig0dEXEAIQHg";
            if ( level == 2) return "CgkIjaig0dEXEAIQHw";
            if ( level == 3) return "CgkIjaig0dEXEAIQIA";
            if ( level == 4) return "CgkIjaig0dEXEAIQIQ";
            if ( level == 5) return "CgkIjaig0dEXEAIQIg";
            if ( level == 6) return "CgkIjaig0dEXEAIQIw";
            if ( level == 7) return "CgkIjaig0dEXEAIQJA";
        }
        if (episode == 4){
            if ( level == 1) return  "CgkIjaig0dEXEAIQJQ";
            if ( level == 2) return "CgkIjaig0dEXEAIQJg";
            if ( level == 3) return "CgkIjaig0dEXEAIQJw";
            if ( level == 4) return "CgkIjaig0dEXEAIQKA";
            if ( level == 5) return "CgkIjaig0dEXEAIQKQ";
            if ( level == 6) return "CgkIjaig0dEXEAIQKg";
            if ( level == 7) return "CgkIjaig0dEXEAIQKw";
        }
        if (episode == 5){
            if ( level == 1) return "CgkIjaig0dEXEAIQLA";
            if ( level == 2) return "CgkIjaig0dEXEAIQLQ";
            if ( level == 3) return "CgkIjaig0dEXEAIQLg";
            if ( level == 4) return "CgkIjaig0dEXEAIQLw";
            if ( level == 5) return "CgkIjaig0dEXEAIQMA";
            if ( level == 6) return "CgkIjaig0dEXEAIQMQ";
            if ( level == 7) return "CgkIjaig0dEXEAIQMg";
        }

        return null;
    }
}
