/*
 * Maps a key code to the group number used when key groups are reserved: 1 for digits, 2 for
 * arrows, 4 for colored keys, 8 for confirm, back and escape. Each group is a distinct power of
 * two.
 */
package com.sun.dtv.ui.event;

public class KeyReserveHelper {

    public static int getKeyGroup(int vk_code){
        // Digit keys and the channel digits key
        if (((vk_code>=KeyEvent.VK_0)&&(vk_code<=KeyEvent.VK_9)) || 
            vk_code==240) {
            return 1;
        }
        // Colored keys
        if ((vk_code>=RemoteControlEvent.VK_COLORED_KEY_0 && vk_code<=RemoteControlEvent.VK_COLORED_KEY_3) ||
             vk_code==RemoteControlEvent.VK_COLORED) {
            return 4;
        }
        // Arrow keys
        if (vk_code==KeyEvent.VK_LEFT || vk_code==KeyEvent.VK_RIGHT || vk_code==KeyEvent.VK_DOWN || vk_code==KeyEvent.VK_UP ||
             vk_code==RemoteControlEvent.VK_ARROWS) {
            return 2;
        }
        // Confirm, back and escape keys
        if (vk_code==RemoteControlEvent.VK_CONFIRM || vk_code==RemoteControlEvent.VK_BACK ||
             vk_code==KeyEvent.VK_ESCAPE) {
            return 8;
        }
        // Any code outside the four groups gets -1; addUserInputEventListener acts only on group
        // 1, and other callers treat -1 as no group.
        return -1;
    }

}
