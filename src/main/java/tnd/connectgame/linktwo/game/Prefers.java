/*
 * Keeps the game's saved settings and progress in one libGDX preferences store and gives typed
 * access to it in which every write is flushed at once. The constructor seeds each missing scalar
 * key from the parallel default tables. It creates each missing integer array as a run of keys
 * named key_index, then resets parts of the level and score arrays according to the stored VERSION
 * and finally stamps VERSION as 9. Callers then use the plain getters and setters or the 1-based
 * per-item helpers, which map a mode or number onto the matching array key.
 */
package tnd.connectgame.linktwo.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.utils.TimeUtils;

import tnd.connectgame.linktwo.Config;

public class Prefers
{
    public static final String SOUND   = "sound";
    public static final String MUSIC   = "music";
    public static final String NOADS   = "noads";
    public static final String FIRST   = "first";
    public static final String STHEME  = "theme";
    public static final String UTHEME  = "themeU";
    public static final String CTHEME  = "themeC";
    public static final String GEMS    = "gems";
    public static final String SCORES  = "scores";
    public static final String LEVELS  = "levels";
    public static final String SCOREU  = "scoreU";
    public static final String SCOREC  = "scoreC";
    public static final String LEVELU  = "levelU";
    public static final String LEVELC  = "levelC";
    public static final String THEMES  = "themes";
    public static final String BOOSTS  = "boosts";
    public static final String OFFSET  = "offset";
    public static final String STARTDATE  = "date";
    public static final String VERSION = "version";
    public static final String CMODE   = "cmode";
    public static final String RATE    = "rate";
    public static final String ATTEMPT = "attempt";
    public static final String LASTLVL = "lastLevel";
    public static final String LASTTIME = "lastTime";
    public static final String CONSENT = "consent";

    /**
     * Parallel to boolKey: entry n is the default written for boolKey[n] only when that key is
     * absent, so both arrays must keep the same length and order.
     */
    private boolean[] boolVal = {true, false, false, true, true, false};
    private String[] boolKey  = {SOUND, MUSIC, NOADS, RATE, FIRST, CMODE};

    /**
     * Defaults for intKey by position, so the three theme keys start at 1 and consent, offset and
     * attempt at 0; a shorter intVal would make the seeding loop index past its end.
     */
    private int[] intVal = {1, 1, 1, 0 , 0, 0, 1};
    private String[] intKey = {STHEME, UTHEME, CTHEME, CONSENT, OFFSET, ATTEMPT, LASTLVL};
    /**
     * Long keys have no default table; each is seeded with the clock time of the first run that
     * finds it missing.
     */
    private String[] longKey = {STARTDATE, LASTTIME};
    /**
     * Fill values by arrayKey position: true makes genArray write -1 and false writes 0, so level
     * arrays start at -1 and score arrays at 0; the first three entries go unused because those
     * arrays are copied from Config.
     */
    private boolean[] arrayVal = {false, false, false, true, false, true, false, true, false};
    private String[] arrayKey = {GEMS, THEMES, BOOSTS, LEVELS, SCORES, LEVELU, SCOREU, LEVELC, SCOREC};

    private Preferences pref;

    public Prefers()
    {
        int i;
        // Every seeding loop checks contains first, so an existing saved value is never replaced
        // by a default.
        pref = Gdx.app.getPreferences("linktwo");
        for (i =0; i < boolKey.length; i++)
            if (!pref.contains(boolKey[i]))
                pref.putBoolean(boolKey[i], boolVal[i]);

        for (i =0; i < intKey.length; i++)
            if (!pref.contains(intKey[i]))
                pref.putInteger(intKey[i], intVal[i]);

        for (i =0; i < longKey.length; i++)
            if (!pref.contains(longKey[i]))
                pref.putLong(longKey[i], TimeUtils.millis());

        // An array counts as present when its slot 0 exists, and the position in arrayKey picks
        // the source, so GEMS, THEMES and BOOSTS must stay the first three entries.
        for (i = 0; i < arrayKey.length; i++)
        {
            if (!pref.contains(arrayKey[i] + '_' + 0))
            {
                if (i == 0)
                    loadArray(arrayKey[i], Config.GEMS);
                else if (i == 1)
                    loadArray(arrayKey[i], Config.THEMES);
                else if (i == 2)
                    loadArray(arrayKey[i], Config.BOOSTS);
                else
                    genArray(arrayKey[i], 2116, arrayVal[i]);
            }
        }

        // Migrate stored level and score arrays from older save versions
        if (!pref.contains(VERSION))
        {
            // With no VERSION stored, slots 160 to 2115 are reset, levels to -1 and scores to 0;
            // on a fresh install genArray has just written those same values, so nothing changes
            // there.
            updateArray(LEVELS, 2116, 160, true);
            updateArray(SCORES, 2116, 160, false);
        }
        else
        {
            // Each stored version resets the arrays from its own start index, e.g. version 3 keeps
            // slots 0 to 879 and rewrites 880 to 2115; version 9 or any unlisted value matches no
            // branch.
            if (pref.getInteger(VERSION) == 2)
            {
                updateArray(LEVELS, 2116, 451, true);
                updateArray(SCORES, 2116, 451, false);
            }
            else if (pref.getInteger(VERSION) == 3)
            {
                updateArray(LEVELS, 2116, 880, true);
                updateArray(SCORES, 2116, 880, false);
            }
            else if (pref.getInteger(VERSION) == 4)
            {
                updateArray(LEVELS, 2116, 990, true);
                updateArray(SCORES, 2116, 990, false);
            }
            else if (pref.getInteger(VERSION) == 5)
            {
                updateArray(LEVELS, 2116, 396, true);
                updateArray(SCORES, 2116, 396, false);
            }
            else if (pref.getInteger(VERSION) == 6)
            {
                updateArray(LEVELS, 2116, 1102, true);
                updateArray(SCORES, 2116, 1102, false);
            }
            else if (pref.getInteger(VERSION) == 7 || pref.getInteger(VERSION) == 8)
            {
                // Versions 7 and 8 reset all three modes' arrays from slot 1776, and version 7
                // also turns CMODE on.
                int levelUnlock = 1776;
                if (pref.getInteger(VERSION) == 7)
                    pref.putBoolean(CMODE, true);

                updateArray(LEVELU, 2116, levelUnlock, true);
                updateArray(SCOREU, 2116, levelUnlock, false);
                updateArray(LEVELS, 2116, levelUnlock, true);
                updateArray(SCORES, 2116, levelUnlock, false);
                updateArray(LEVELC, 2116, levelUnlock, true);
                updateArray(SCOREC, 2116, levelUnlock, false);
            }
        }

        // Stamping 9 after the checks means a given save is reset only once; the next launch falls
        // through every branch.
        pref.putInteger(VERSION, 9);
        pref.flush();
    }

    /**
     * Slot 0 is always written as 0 even for level arrays, e.g. levels_0 = 0 while levels_1 to
     * levels_2115 = -1.
     */
    private void genArray(String key, int len, boolean val)
    {
        for (int i =1; i < len; i++)
            pref.putInteger(key + '_' + i, val ? -1 : 0);
        pref.putInteger(key + '_' + 0, 0);
        pref.flush();
    }

    private void loadArray (String key, int[] arr)
    {
        for (int i = 0; i < arr.length; i++)
            pref.putInteger(key + '_' + i, arr[i]);
        pref.flush();
    }

    /**
     * Rewrites only slots start to len - 1, so lower slots keep their saved values; if start is
     * not below len nothing is written.
     */
    private void updateArray (String key, int len, int start, boolean val)
    {
        for (int i =start; i < len; i++)
            pref.putInteger(key + '_' + i, val ? -1 : 0);
        pref.flush();
    }

    public boolean getBoolean(String key)
    {
        return pref.getBoolean(key);
    }

    public void setBoolean(String key, boolean val)
    {
        pref.putBoolean(key, val);
        pref.flush();
    }

    public int getInteger(String key)
    {
        return pref.getInteger(key);
    }

    public void setInteger(String key, int val)
    {
        pref.putInteger(key, val);
        pref.flush();
    }

    public long getLong(String key)
    {
        return pref.getLong(key);
    }

    public void setLong(String key, long val)
    {
        pref.putLong(key, val);
        pref.flush();
    }

    /**
     * Array slots are 0-based here; the public helpers below take 1-based numbers and subtract
     * one.
     */
    private int getArray(String key, int i)
    {
        return pref.getInteger(key + '_' + i);
    }

    private void setArray(String key, int i, int val)
    {
        pref.putInteger(key + '_' + i, val);
        pref.flush();
    }

    /**
     * UNTIMED reads levelU, STANDARD reads levels and any other mode reads levelC; no = 1 reads
     * slot 0.
     */
    public int getAllLevel(int no, Config.MODE mode)
    {
        if (mode == Config.MODE.UNTIMED)
            return getArray(LEVELU, no - 1);
        else if (mode == Config.MODE.STANDARD)
            return getArray(LEVELS, no - 1);
        else
            return getArray(LEVELC, no - 1);
    }

    public void setAllLevel(int no, int val, Config.MODE mode)
    {
        if (mode == Config.MODE.UNTIMED)
            setArray(LEVELU, no - 1, val);
        else if (mode == Config.MODE.STANDARD)
            setArray(LEVELS, no - 1, val);
        else
            setArray(LEVELC, no - 1, val);
    }

    /**
     * Same mode mapping as the level helpers, applied to scoreU, scores and scoreC.
     */
    public int getAllScore(int no, Config.MODE mode)
    {
        if (mode == Config.MODE.UNTIMED)
            return getArray(SCOREU, no - 1);
        else if (mode == Config.MODE.STANDARD)
            return getArray(SCORES, no - 1);
        else
            return getArray(SCOREC, no - 1);
    }

    public void setAllScore(int no, int val, Config.MODE mode)
    {
        if (mode == Config.MODE.UNTIMED)
            setArray(SCOREU, no - 1, val);
        else if (mode == Config.MODE.STANDARD)
            setArray(SCORES, no - 1, val);
        else
            setArray(SCOREC, no - 1, val);
    }

    /**
     * The selected theme per mode is a scalar key, not an array slot.
     */
    public int getAllTheme(Config.MODE mode)
    {
        if (mode == Config.MODE.UNTIMED)
            return getInteger(UTHEME);
        else if (mode == Config.MODE.STANDARD)
            return getInteger(STHEME);
        else
            return getInteger(CTHEME);
    }

    public void setAllTheme(int val, Config.MODE mode)
    {
        if (mode == Config.MODE.UNTIMED)
            setInteger(UTHEME, val);
        else if (mode == Config.MODE.STANDARD)
            setInteger(STHEME, val);
        else
            setInteger(CTHEME, val);
    }

    /**
     * Theme, gem and boost numbers are 1-based, e.g. getTheme(2) reads themes_1.
     */
    public int getTheme(int no)
    {
        return getArray(THEMES, no - 1);
    }

    public void setTheme(int no, int val)
    {
        setArray(THEMES, no - 1, val);
    }

    public int getGem(int no)
    {
        return getArray(GEMS, no - 1);
    }

    public void setGem(int no, int val)
    {
        setArray(GEMS, no - 1, val);
    }

    public int getBoost(int no)
    {
        return getArray(BOOSTS, no - 1);
    }

    public void setBoost(int no, int val)
    {
        setArray(BOOSTS, no - 1, val);
    }
}
