/*
 * Hands out one shared PropertyAccess, creating a PropertyNative on the first call to getInstance.
 */
package br.org.dortanix.dtv.platform;

public final class  PlatformAccess{

    private static PropertyAccess instance;

    public static PropertyAccess getInstance(){
        if(instance == null){
            instance = new PropertyNative();
        }
        return instance;
    }

}
