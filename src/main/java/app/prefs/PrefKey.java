package app.prefs;

/**
 * Keys for stored preferences; each is stored under its enum constant name, so renaming one
 * orphans its saved value.
 */
public enum PrefKey {
    PRO,
    ADS_CONSENT,
    ADS_CONSENT_IS_EU,
    firstStart,
    APP_NEWS_SHOWN,

    /**
     * Indica l'ultima versione che ha visualizzato l'aggiornamento (long)
     */
    APP_UPDATE_DONT_SHOW_AGAIN,

    /**
     * Indica se l'utente ha già risposto alla richiesta di recensione.
     */
    REVIEW_ASKED,
    REVIEW_OPERATIONS_COUNT,
    APP_PROMOTION,
    /**
     * Launches counted by RateAppHelper since the rate sheet was last reset (long).
     */
    RATE_APP_LAUNCHES,
    RATE_APP_STOP_ASKING;
}
