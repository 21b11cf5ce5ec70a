package extend.zp.player.state;

import com.game.state.StateBase;

import extend.zp.EXPlayer;

/** 庄家等待出牌 */
public class EXPlayerDiscardState extends StateBase<EXPlayer> {
}
