package org.cocos2dx.lua.tools;

/**
 * Answers an event that Lua sends through LuaFuncCallActivity.dispatchLuaEvent. The reply goes
 * back to Lua as the call's result.
 */
public interface LuaEventListener {
    String OnLuaEvent(String event, String msg);
}
