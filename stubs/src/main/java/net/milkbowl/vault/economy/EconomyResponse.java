// Stand-in for Vault's API: the outcome of an economy transaction
package net.milkbowl.vault.economy;

public class EconomyResponse {
    /**
     * Vault's enum also has NOT_IMPLEMENTED, which this stub lacks.
     */
    public enum ResponseType { SUCCESS, FAILURE }

    public final double amount;
    public final double balance;
    public final ResponseType type;
    public final String errorMessage;

    public EconomyResponse(double amount, double balance, ResponseType type, String errorMessage) {
        this.amount = amount;
        this.balance = balance;
        this.type = type;
        this.errorMessage = errorMessage;
    }
}
