package com.garvitia.game.pay;

public class AppData {
    // The logged-in user, set by Login and sent with every request to the game server
    public static String userid;
}
