package com.zenralio.e_lap.clap.service.update;

/**
 * The update download started by the home screens: DownloadService reads the same "apk_url" extra
 * and downloads and installs the apk.
 */
public class UpdateService extends DownloadService {
}
