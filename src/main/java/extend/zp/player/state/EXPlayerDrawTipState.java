package extend.zp.player.state;

import com.game.state.StateBase;

import extend.zp.EXPlayer;

/** 摸牌者回答自己的胡牌提示 */
public class EXPlayerDrawTipState extends StateBase<EXPlayer> {
}
