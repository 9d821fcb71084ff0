/*
 * Marks an input event type as a ScarceResource, adding no methods of its own.
 */
package com.sun.dtv.ui.event;

import com.sun.dtv.resources.ScarceResource;

public interface UserInputEvent extends ScarceResource { }
