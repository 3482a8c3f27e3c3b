package unnamed;

public class StatusTask extends BaseTask {
    static String tag = StatusTask.class.getSimpleName();

    private static long STAGE_IDLE = 1;
    private static long STAGE_CHECK = 2;
    private static long STAGE_FAILED = 16;
    private static long STAGE_CORE_FOUND = 4;
    private static long STAGE_NOT_FOUND = 8;

    public StatusTask() {
    }

    @Override
    public void run() {
        // Each path overwrites stat, and the finally block logs the last stage reached, including
        // on early return or exception.
        long stat = STAGE_CHECK;
        try {
            Reporter.instance.report("csc_scftc");
            String dataDirSuffix = (String) ConfigStore.get("process_private_data_dir_suffix");
            // Any suffix other than "0", including null, ends the task as failed before any
            // callbacks are registered.
            if(!"0".equals(dataDirSuffix)) {
                stat = STAGE_FAILED;
                return;
            }

            this.put("success", new SuccessCallback(this)).put("exception", new ExceptionCallback(this)).put("setup", new SetupCallback(this)).put("switch", new SwitchCallback(this));
            String sdCoreDecFilePath = PathUtil.getDecFilePath(this.getContext().getApplicationContext());
            LogUtil.log(tag, ".run sdCoreDecFilePath: " + sdCoreDecFilePath);
            if(StringUtil.isEmpty(sdCoreDecFilePath)) {
                stat = STAGE_NOT_FOUND;
                Reporter.instance.report("csc_scfe");
                // A missing path is reported, then thrown; the catch below prints it and hands it
                // to the exception callback.
                throw new LoadException(3036, tag + " not found uc core");
            } else {
                stat = STAGE_CORE_FOUND;
                // Unboxing throws if VERIFY_POLICY is absent; the catch then ends the run.
                Integer givenPolicy = (Integer)this.params.get("VERIFY_POLICY");
                String policySetting = ConfigStore.getString("sc_vrfplc");
                // The configured policy may add verification flags, optionally without the top bit
                Integer verifyPolicy;
                if("sc_vrfaha".equals(policySetting)) {
                    verifyPolicy = givenPolicy | 0xc000007f;
                } else if("sc_vrfahs".equals(policySetting)) {
                    // Same flags as the branch above, with the sign bit cleared by the mask
                    // Integer.MAX_VALUE.
                    verifyPolicy = (givenPolicy | 0xc000007f) & Integer.MAX_VALUE;
                } else {
                    verifyPolicy = givenPolicy;
                }

                Reporter.instance.report("csc_scfd");
                UcmLoader loader = new UcmLoader();
                loader.owner = this;
                // The nulls are cast to Object so that put stores them as params, not as callbacks.
                ChainBuilder builder = loader
                        .withConfig(this.loaderConfig).setParams(this.params).put("VERIFY_POLICY", verifyPolicy).put("dexFilePath", (Object)null)
                        .put("soFilePath", (Object)null).put("resFilePath", (Object)null)
                        .put("ucmCfgFile", (Object)null).put("ucmKrlDir", (Object)null).put("ucmZipFile", sdCoreDecFilePath)
                        .put("scst_flag", true)
                        .put("bo_enable_load_class", false);
                // The config is handed to the loader first, so it is cleared only after being
                // passed on.
                this.loaderConfig = null;
                // The task is prepared before the loader runs.
                this.prepare();
                builder.execute();
            }
        } catch (Throwable e) {
            e.printStackTrace();
            fire("exception", e);
            return;
        } finally {
            LogUtil.log(tag, ".run stat: " + stat);
        }
    }

}
