package com.seltadex.buttertamago;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The game's engine activity. The native game library is not part of this project, so nothing
 * loads it here.
 */
public class ButterTamago extends Cocos2dxActivity
{
}
