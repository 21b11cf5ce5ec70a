// Stand-in for the com.game core (the maker's, not to be had): the base of the game's controller.
package com.game;

public class GameController {
}
