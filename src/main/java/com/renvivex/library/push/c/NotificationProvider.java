/*
 * Empty interface, implemented by NotificationBuilder, declaring no methods.
 */
package com.renvivex.library.push.c;

interface NotificationProvider {

}
