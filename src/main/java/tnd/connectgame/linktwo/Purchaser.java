package tnd.connectgame.linktwo;

/**
 * Receives the results of purchases made or found through Connect.
 */
public interface Purchaser {
    enum TYPE {ADS, MODE, THEME}

    void OnPurchaseFinished(TYPE type, int id);

    void OnQueryPurchaseFinished(TYPE type, int id);

    void OnRestoreFinished(int id);
}
