/*
 * Installs EXGameController as Global.gameCtr and builds the shared rule table; run it before any
 * room starts.
 */
package extend.zp;

import com.game.Global;

import extend.zp.player.rule.PlayerRuleManager;

/** 扩展主类，由服务器启动 */
public class EXMainServer {

	public static PlayerRuleManager playerRuleMgr;

	public void onStart() {
		Global.gameCtr = new EXGameController();
		playerRuleMgr = new PlayerRuleManager();
	}
}
