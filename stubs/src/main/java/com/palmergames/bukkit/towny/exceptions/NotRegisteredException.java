// Stand-in for Towny's API: the object is not registered (e.g. a resident without a town)
package com.palmergames.bukkit.towny.exceptions;

public class NotRegisteredException extends Exception {
    public NotRegisteredException(String message) { super(message); }
}
