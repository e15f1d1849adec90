/*
 * Groups empty marker exception types: four extend Exception and four extend Throwable directly.
 */
package com.cocos.game.PaddleLite.common;

public class SDKExceptions {

    public static class NoSDCardPermission extends Exception {
    }

    public static class MissingModleFileInAssetFolder extends Exception {
    }

    public static class ModelInitError extends Exception {
    }

    public static class NV21BytesLengthNotMatch extends Exception {
    }

    /**
     * This extends Throwable, not Exception, so a catch of Exception will not intercept it.
     */
    public static class NotInit extends Throwable {
    }

    public static class LoadLicenseLibraryError extends Throwable {
    }

    public static class LoadNativeLibraryError extends Throwable {
    }

    public static class PathNotExist extends Throwable {
    }
}
