package extend.zp.player.state;

import com.game.Global;
import com.game.data.Player;
import com.game.player.state.PlayerPauseState;
import com.game.player.state.PlayerWaitState;
import com.game.state.StateBase;
import com.taurus.core.entity.ITObject;
import com.taurus.core.entity.TObject;
import com.taurus.core.util.Logger;
import com.taurus.permanent.TPServer;

import extend.zp.EXGameController;
import extend.zp.EXMainServer;
import extend.zp.EXPlayer;
import extend.zp.EXRoom;
import extend.zp.room.state.EXRoomStepState;
import extend.zp.uitl.CardUtil;
import extend.zp.uitl.Paixing;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class EXPlayerDrawState extends StateBase<EXPlayer> {

	Logger logger = Logger.getLogger(this.getClass());

	public EXPlayerDrawState() {
		super();
	}

	/**
	 * 错牌策略下，摸牌
	 */
	public void enter(EXPlayer owner) {
		EXRoom room = owner.getRoom();

		if (owner.getRoom().card.getCount() == 0) {
			// endgame
			owner.getRoom().liuju = true;
			owner.getRoom().liujuNum++;
			owner.getRoom().endGame();
			return;
		}

		// 将最终结算是否有玩家能胡牌的标志位置为false
		room.isAllPass = false;
		// 将玩家提示信息清空
		owner.getRoom().tipMap.clear();

		// draw a card
		// 首先判断是不是房主，如果是房主，就按作弊系数去摸牌，摸到后如果有非白名单玩家能胡就选下一张牌
		if (owner.seat == room.adminSeat) {
			// 代表如果摸出的牌，非白名单玩家能胡，并且随机数大于白名单的值，就抛弃掉这张牌再重新摸牌，
			// 如果随机数小于等于这个值，就正常摸这张牌
			Global.logger.info("dealcards playerid:" + owner.playerid + " adminseat");
			if (room.white_list) {
				// 需要做白名单
				double svalue = (Math.random() % 100) * 100;
				int itimes = 0;
				ArrayList<Integer> tempCardList = new ArrayList<Integer>();
				while (true) {

					int card = room.card.popsub();
					// 判断摸到这张牌是否有非白名单玩家能胡
					boolean noWhiteCanHu = false;
					for (Map.Entry<Integer, Player> entry : room.playerMapBySeat.entrySet()) {
						Player mPlayer = entry.getValue();
						if (mPlayer.is_white == false) {
							// 判断是否能胡牌
							if (Paixing.checkWin((EXPlayer) mPlayer, card)) {
								// 设定能胡的标志位为true
								noWhiteCanHu = true;
								break;
							}
						}
					}

					// 没人能胡，或随机数没超过白名单的值，或牌堆空了，或已重摸5次以上，就不再重摸
					if (!noWhiteCanHu || !(svalue > room.white_value) || room.card.cardList.size() == 0 || itimes++ > 5) {
						owner.drawCard = card;
						room.card.cardList.addAll(tempCardList);
						break;
					}
					tempCardList.add(card);
					Global.logger.info("no white:" + owner.playerid + " to hu:" + card);
				}
			} else {
				owner.drawCard = room.card.popsub();
			}
		} else {
			// 普通玩家摸牌
			// 判断房间白名单是否开启
			if (room.white_list) // 适配作弊白名单和房主，这两者是共存的
			{
				// 当前摸牌玩家是普通玩家并且开启了作弊白名单
				// 随机一个数，如果小于等于白名单的值，就正常摸牌，否则就进行重新取牌，判定是不是对白名单有利
				Global.logger.info("dealcards playerid:" + owner.playerid + " xingyuhao:" + owner.is_white
						+ " white_value:" + room.white_value);
				// 随机一个小于100的数
				double svalue = (Math.random() % 100) * 100;
				// 定义计数标志
				int itimes = 0;
				// 定义一个数组，用于存储被放回牌堆的牌
				ArrayList<Integer> tempCardList = new ArrayList<Integer>();

				if (svalue > room.white_value) {

					while (true) {
						// 从牌堆取牌
						int card = room.card.pop();

						boolean ingoodcard = false;
						// 判断摸到这张牌是否对其他白名单玩家有利
						for (Map.Entry<Integer, Player> entry : room.playerMapBySeat.entrySet()) {
							Player mPlayer = entry.getValue();
							if (mPlayer.playerid == owner.playerid) {
								continue;
							}
							if (mPlayer.is_white == false) {
								if (isGoodCard((EXPlayer) mPlayer, card)) {
									ingoodcard = false;
								}
								continue;
							}

							if (isGoodCard((EXPlayer) mPlayer, card)) {
								ingoodcard = true;
								break;
							}
						}
						if (owner.is_white) {
							if (isGoodCard(owner, card)) {
								ingoodcard = true;
							}
						} else {
							if (isGoodCard(owner, card)) {
								ingoodcard = false;
							}
						}

						// 牌对白名单有利，或牌堆空了，或重摸次数超过牌堆剩余数量，就不再重摸
						if (ingoodcard || room.card.cardList.size() <= 0 || itimes++ > room.card.cardList.size()) {
							owner.drawCard = card;
							room.card.cardList.addAll(tempCardList);
							break;
						}
						tempCardList.add(card);
					}
				} else {
					owner.drawCard = room.card.pop();
				}
			} else {
				if (owner.black_white_status == 2) {
					Global.logger.info("dealcards playerid:" + owner.playerid + " white player:"
							+ owner.black_white_rate);
					double svalue = (Math.random() % 100) * 100;

					if (svalue <= owner.black_white_rate) {
						// 判断当前这个人是否能用这张牌
						int itimes = 0;
						ArrayList<Integer> tempCardList = new ArrayList<Integer>();
						while (true) {

							// 从牌堆取牌
							int card = room.card.pop();
							boolean ingoodcard = false;
							// 判断摸到这张牌是否对当前玩家有利
							if (isGoodCard(owner, card)) {
								ingoodcard = true;
							}
							// 牌有利，或牌堆空了，或重摸次数超过牌堆剩余数量，就不再重摸
							if (ingoodcard || room.card.cardList.size() <= 0 || itimes++ > room.card.cardList.size()) {
								owner.drawCard = card;
								room.card.cardList.addAll(tempCardList);
								break;
							}
							tempCardList.add(card);
						}
					} else {
						// 否则直接摸牌就行
						owner.drawCard = room.card.pop();
					}
				} else if (owner.black_white_status == 1) {
					Global.logger.info("dealcards playerid:" + owner.playerid + " black player:"
							+ owner.black_white_rate);
					// 黑名单玩家处理，如果随机到的值小于或等于控制概率，摸到能胡或者能碰杠的牌，
					// 就把这张牌抛出去，继续下一张牌
					double svalue = (Math.random() % 100) * 100;

					if (svalue <= owner.black_white_rate) {
						int itimes = 0;
						ArrayList<Integer> tempCardList = new ArrayList<Integer>();
						while (true) {

							// 从牌堆取牌
							int card = room.card.pop();
							boolean ingoodcard = false;
							// 判断这张牌是否对当前玩家有利
							if (isGoodCard(owner, card)) {
								ingoodcard = true;
							}
							// 牌不利，或牌堆空了，或重摸次数超过牌堆剩余数量，就不再重摸
							if (!ingoodcard || room.card.cardList.size() <= 0 || itimes++ > room.card.cardList.size()) {
								owner.drawCard = card;
								room.card.cardList.addAll(tempCardList);
								break;
							}
							tempCardList.add(card);
						}
					} else {
						// 否则直接摸牌就行
						owner.drawCard = room.card.pop();
					}
				} else {
					boolean hasBlackPlayer = false;
					// 普通玩家，判断其他玩家是否是黑名单用户
					Global.logger.info("dealcards playerid:" + owner.playerid + " general player");
					// 判断其他人是的黑白名单，如果其他人不是黑名单，就不用抬杠，但是如果其他人是黑名单，
					// 就需要抬杠了，一旦普通玩家摸到的牌对黑名单玩家有利，就扔牌，重新摸牌。
					for (Map.Entry<Integer, Player> entry : room.playerMapBySeat.entrySet()) {
						// 从房间里的玩家数据里取出玩家数据
						Player mPlayer = entry.getValue();
						if (mPlayer.playerid == owner.playerid) {
							continue;
						}
						if (mPlayer.black_white_status == 1) {
							hasBlackPlayer = true;
						}
					}

					double svalue = (Math.random() % 100) * 100;
					// 如果有黑名单玩家，并且随机值在概率范围内，那就去抬杠
					// 如果不在范围内，那就正常摸牌
					if (hasBlackPlayer && svalue <= owner.black_white_rate) {
						int itimes = 0;
						ArrayList<Integer> tempCardList = new ArrayList<Integer>();
						while (true) {

							// 从牌堆取牌
							int card = room.card.pop();
							boolean ingoodcard = false;
							// 判断摸到的牌是否对黑名单玩家有利
							for (Map.Entry<Integer, Player> entry1 : room.playerMapBySeat.entrySet()) {
								Player cPlayer = entry1.getValue();
								if (cPlayer.playerid == owner.playerid) {
									continue;
								}
								if (cPlayer.black_white_status == 1) {
									if (isGoodCard((EXPlayer) cPlayer, card)) {
										ingoodcard = true;
										break;
									}
								}
							}
							// 牌对黑名单玩家不利，或牌堆空了，或重摸次数超过牌堆剩余数量，就不再重摸
							if (!ingoodcard || room.card.cardList.size() <= 0 || itimes++ > room.card.cardList.size()) {
								owner.drawCard = card;
								room.card.cardList.addAll(tempCardList);
								break;
							}
							tempCardList.add(card);
							Global.logger.info("not good card:" + card + " for white player");
						}
					} else {
						// 正常摸牌
						owner.drawCard = room.card.pop();
					}
				}
			}

		}

		// 摸牌一次步骤加1
		room.step++;
		int tempStep = room.step;

		logger.info("drawCard,player:" + owner + ",card:" + owner.drawCard);

		room.drawCard = owner.drawCard;
		int leftCount = room.card.getCount();
		((EXGameController) Global.gameCtr).getCard(owner, leftCount);

		int card = owner.drawCard;
		for (int i = 0; i < owner.kanGroup.size(); i++) {
			if (owner.drawCard == owner.kanGroup.get(i)[0]) {
				card = 0;
				break;
			}
		}
		for (int i = 0; i < owner.weiGroup.size(); i++) {
			if (owner.drawCard == owner.weiGroup.get(i)[0]) {
				card = 0;
				break;
			}
		}
		int ct = CardUtil.cardNum(owner.drawCard, owner.cardInhand);
		if (ct >= 2) {
			card = 0;
		}
		ITObject otherParam = new TObject();
		otherParam.putInt("card", card);
		otherParam.putInt("seat", owner.room.activeSeat);
		otherParam.putInt("left_count", leftCount);
		owner.room.broadCastToClient(owner.playerid, "819", otherParam);

		EXMainServer.playerRuleMgr.conditionEx(3, owner);

		// 若规则处理中步骤已改变，摸牌不往下走
		if (owner.drawCard != 0 && tempStep == room.step) {
			toNextState(owner);
		}
	}

	private boolean isGoodCard(EXPlayer player, int drawCard) {
		// 判断摸到的牌是否能胡
		if (Paixing.checkWin(player, drawCard)) {
			return true;
		}
		for (int i = 0; i < player.kanGroup.size(); i++) {
			if (drawCard == player.kanGroup.get(i)[0]) {
				return true;
			}
		}
		for (int i = 0; i < player.weiGroup.size(); i++) {
			if (drawCard == player.weiGroup.get(i)[0]) {
				return true;
			}
		}
		// 最后判断是否有碰
		int ct = CardUtil.cardNum(drawCard, player.cardInhand);
		if (ct >= 2) {
			return true;
		}
		return false;
	}

	public void toNextState(EXPlayer owner) {
		if (!owner.getRoom().isAllPass) {
			EXMainServer.playerRuleMgr.conditionEx(4, owner);
			owner.room.broadCastToServer(owner.playerid, "other_draw", null);
			if (owner.getRoom().tipMap.size() != 0) {
				if (!(owner.stateMachine.curState instanceof EXPlayerDrawTipState)) {
					owner.stateMachine.changeState(Global.getState(PlayerPauseState.class));
				}

				return;
			}
		}
		int tempStep = owner.getRoom().step;
		EXMainServer.playerRuleMgr.conditionEx(6, owner);
		owner.room.broadCastToServer(owner.playerid, "other_pao", null);
		// 若规则处理中步骤已改变，摸牌不往下走
		if (owner.drawCard != 0 && tempStep == owner.getRoom().step) {
			timer(owner);
		}

	}

	public static void timer(final EXPlayer owner) {
		if (owner.getRoom().card.getCount() == 0){
			// endgame
			owner.getRoom().liuju = true;
			owner.getRoom().liujuNum++;
			owner.getRoom().endGame();
			return;
		}
		if (owner.getRoom().isAllPass) {
			// 如果玩家没有碰杠吃胡的选项，就直接执行出牌
			ITObject param = new TObject();
			param.putInt("card", owner.drawCard);
			param.putInt("seat", owner.seat);
			owner.room.broadCastToClient(0, "818", param);

			// 将drawcard 加入到 outcardList
			owner.outcardList.add(owner.drawCard);
			owner.getRoom().throwCardsSet.add(owner.drawCard);
			owner.getRoom().getPlayBack().addThrowCardCommand(owner.seat, owner.drawCard);
			// 将drawcard 置为空
			owner.drawCard = 0;
			// 更改状态到 等待状态
			owner.stateMachine.changeState(Global.getState(PlayerWaitState.class));

			// 触发出牌通知
			owner.room.stateMachine
					.changeState(Global.getState(EXRoomStepState.class));
		} else {

			TPServer.me().getTimerPool().schedule(new Runnable() {
				public void run() {

					if (owner.room == null) {
						Global.logger.error("EXPlayerDrawState room is null");
						return;
					}

					if (owner.room.isDestroy) {
						return;
					}

					owner.room.enqueueRunnable(new Runnable() {
						public void run() {
							// 若摸的牌还没被处理，则自动打出
							if (owner.drawCard != 0) {
								// 如果玩家没有碰杠吃胡的选项，就直接执行出牌
								ITObject param = new TObject();
								param.putInt("card", owner.drawCard);
								param.putInt("seat", owner.seat);
								owner.room.broadCastToClient(0, "818", param);

								// 将drawcard 加入到 outcardList
								owner.outcardList.add(owner.drawCard);
								owner.getRoom().throwCardsSet.add(owner.drawCard);
								owner.getRoom().getPlayBack().addThrowCardCommand(owner.seat, owner.drawCard);

								// 将drawcard 置为空
								owner.drawCard = 0;

								// 更改状态到 等待状态
								owner.stateMachine.changeState(Global.getState(PlayerWaitState.class));

								// 触发出牌通知
								owner.room.stateMachine.changeState(
										Global.getState(EXRoomStepState.class));
							}

						}
					});
				}
			}, 1, TimeUnit.SECONDS);
		}
	}
}
