// Stand-in for the com.game core (the maker's, not to be had): paused while others answer their tips.
package com.game.player.state;

import com.game.data.Player;
import com.game.state.StateBase;

public class PlayerPauseState extends StateBase<Player> {
}
