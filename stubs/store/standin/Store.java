/*
 * Stand-in for the device's app store, behind both billing helper stand-ins. It keeps what was
 * bought and not yet consumed. A purchase is unpaid (the user cancelled) unless a test has made
 * the store pay with setPays(true).
 */
package store.standin;

import java.util.HashSet;
import java.util.Set;

public final class Store {

    public static final int OK = 0;
    public static final int USER_CANCELED = 1;
    public static final int ITEM_NOT_OWNED = 8;

    private static final Set<String> OWNED = new HashSet<>();
    private static boolean pays;

    private Store() {
    }

    /** For tests only: whether the purchases from now on are paid. */
    public static void setPays(boolean paid) {
        pays = paid;
    }

    public static int purchase(String sku) {
        if (!pays) {
            return USER_CANCELED;
        }
        OWNED.add(sku);
        return OK;
    }

    public static int consume(String sku) {
        return OWNED.remove(sku) ? OK : ITEM_NOT_OWNED;
    }

    public static Set<String> owned() {
        return new HashSet<>(OWNED);
    }
}
