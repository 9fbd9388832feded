package tnd.connectgame.linktwo;

/**
 * Game modes, screens, and the default tables that Prefers seeds a new save with.
 */
public class Config {
    public enum MODE {UNTIMED, STANDARD, CHALLENGE}

    public enum STAGE {MENU, LEVEL, PLAY}

    // gems 1..20, none owned
    public static final int[] GEMS = new int[20];
    // theme packs 1..5, pack 1 owned
    public static final int[] THEMES = {1, 0, 0, 0, 0};
    // candy boosts 1..8, none unlocked
    public static final int[] BOOSTS = new int[8];
}
