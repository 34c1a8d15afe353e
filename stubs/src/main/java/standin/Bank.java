// Stand-in economy for Vault: balances kept in memory
package standin;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.economy.EconomyResponse;
import org.bukkit.OfflinePlayer;

/**
 * Unlike Vault's depositPlayer, which returns an EconomyResponse, the deposit here returns
 * nothing.
 */
public class Bank implements Economy {
    private final Map<UUID, Double> balances = new HashMap<>();

    @Override public double getBalance(OfflinePlayer p) { return balances.getOrDefault(p.getUniqueId(), 0.0); }
    @Override public boolean has(OfflinePlayer p, double amount) { return getBalance(p) >= amount; }

    @Override
    public EconomyResponse withdrawPlayer(OfflinePlayer p, double amount) {
        if (!has(p, amount)) return new EconomyResponse(0, getBalance(p), EconomyResponse.ResponseType.FAILURE, "Insufficient funds");
        depositPlayer(p, -amount);
        return new EconomyResponse(amount, getBalance(p), EconomyResponse.ResponseType.SUCCESS, null);
    }

    // Host side: gives a player money
    public void depositPlayer(OfflinePlayer p, double amount) { balances.merge(p.getUniqueId(), amount, Double::sum); }
}
