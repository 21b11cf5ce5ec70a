package extend.zp.player.state;

import com.game.Global;
import com.game.data.Player;
import com.game.player.state.PlayerPauseState;
import com.game.state.StateBase;
import com.taurus.core.entity.ITObject;
import com.taurus.core.entity.TObject;
import com.taurus.permanent.TPServer;

import extend.zp.EXGameController;
import extend.zp.EXMainServer;
import extend.zp.EXPlayer;
import extend.zp.EXRoom;
import extend.zp.uitl.Paixing;

import java.util.Collections;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class EXPlayerPreDrawState extends StateBase<EXPlayer> {

	public EXPlayerPreDrawState() {
		super();
	}

	/**
	 * 非错牌策略下，摸牌
	 */
	public void enter(EXPlayer owner) {
		EXRoom room = owner.getRoom();
		// 将最终结算是否有玩家能胡牌的标志位置为false
		room.isAllPass = false;
		
		// draw a card
		owner.drawCard = room.card.pop();
		
		room.drawCard = owner.drawCard;
		int leftCount = room.card.getCount();
		((EXGameController)Global.gameCtr).getCard(owner, leftCount);
		
		// 发送客户端摸牌成功
		ITObject otherParam = new TObject();
		otherParam.putInt("card", owner.drawCard);
		otherParam.putInt("seat", owner.room.activeSeat);
		otherParam.putInt("left_count", leftCount);

		owner.room.broadCastToClient(owner.playerid, "819", otherParam);
		
		timer(owner);
	}

	public void toNextState(EXPlayer owner){
		if(!owner.getRoom().isAllPass){
			EXMainServer.playerRuleMgr.conditionEx(9, owner);
			owner.room.broadCastToServer(owner.playerid, "deal", null);
			
			if(owner.getRoom().tipMap.size() != 0){
				if(!(owner.stateMachine.curState instanceof EXPlayerDrawTipState)){
					owner.stateMachine.changeState(Global.getState(PlayerPauseState.class));
				}
				
				return;
			}
		}
		
		EXMainServer.playerRuleMgr.conditionEx(1, owner);
		EXMainServer.playerRuleMgr.conditionEx(2, owner);
		int card = owner.drawCard;
		owner.drawCard = 0;
		owner.getRoom().isTianHu = false;
		if (card != 0) {
			owner.cardInhand.add(card);
			Collections.sort(owner.cardInhand);
			
			//广播
			ITObject param = new TObject();
			param.putInt("card", card);
			param.putInt("seat", owner.room.activeSeat);
			owner.room.broadCastToClient(0, "821", param);
			owner.getRoom().getPlayBack().addAddCardCommand(owner.room.activeSeat, card);
		} else {
			owner.getRoom().getPlayBack().addAddCardCommand(owner.room.activeSeat, owner.getRoom().drawCard);
		}
		//更改状态到discard
		owner.stateMachine.changeState(Global.getState(EXPlayerDiscardState.class));
	}
	
	
	public static void timer(final EXPlayer owner) {

		TPServer.me().getTimerPool().schedule(new Runnable() {
			public void run() {

				if (owner.room == null) {
					Global.logger.error("EXPlayerDiscardState room is null");
					return;
				}

				if (owner.room.isDestroy) {
					return;
				}

				owner.room.enqueueRunnable(new Runnable() {
					public void run() {
						//-----------------------------------------------------
						//判断其他玩家是否有人能胡这张摸到的牌
						boolean win = false;
						for (Map.Entry<Integer, Player> entry : owner.getRoom().playerMapById.entrySet()) {
							if(entry.getKey().equals(owner.playerid)){
								continue;
							}
							EXPlayer player = (EXPlayer) entry.getValue();
							if(Paixing.checkWin(player, owner.drawCard)){
								win = true;
							}
						}
						if (!win) {
							EXMainServer.playerRuleMgr.conditionEx(1, owner);
						}
						//------------------------------------------------------
						
						owner.stateMachine.toNextState();
					}
				});
				
			}
		}, 1500L, TimeUnit.MILLISECONDS);
	}
}
