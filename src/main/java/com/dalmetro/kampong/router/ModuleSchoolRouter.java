/*
 * Holds a route key constant, and registerRouter serves as this module's registration entry point.
 */
package com.dalmetro.kampong.router;

public class ModuleSchoolRouter {

    public static final String MAIN_NEW_USEFUL = "router.app.open-popup-group";

    public static void registerRouter() {
    }
}
