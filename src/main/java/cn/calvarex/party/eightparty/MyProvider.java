/*
 * Subclasses FileProvider with no added members, so all behaviour is inherited.
 */
package cn.calvarex.party.eightparty;

import android.support.v4.content.FileProvider;

public class MyProvider extends FileProvider {

}
