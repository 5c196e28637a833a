/*
 * Stand-in for the marker class of the Nuwa hotfix library: the app only names it, so it is empty.
 */
package cn.jiajixin.nuwa;

public class Hack {
}
