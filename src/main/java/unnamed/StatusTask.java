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
            String pdds = (String) ConfigStore.get("process_private_data_dir_suffix");
            // Any suffix other than "0", including null, ends the task as failed before any
            // callbacks are registered.
            if(!"0".equals(pdds)) {
                stat = STAGE_FAILED;
                return;
            }

            ((ChainBuilder) ((ChainBuilder) ((ChainBuilder) this.put("success", new SuccessCallback(this))).put("exception", new ExceptionCallback(this))).put("setup", new SetupCallback(this))).put("switch", new SwitchCallback(this));
            String sdCoreDecFilePath = PathUtil.getDecFilePath(this.getContext().getApplicationContext());
            LogUtil.log(tag, ".run sdCoreDecFilePath: " + sdCoreDecFilePath);
            boolean scst_flag = true;
            if(StringUtil.isEmpty(sdCoreDecFilePath)) {
                stat = STAGE_NOT_FOUND;
                Reporter.instance.report("csc_scfe");
                // A missing path is reported, then thrown; the catch below prints it and hands it
                // to the exception callback.
                throw new LoadException(3036, tag + " not found uc core");
            } else {
                stat = STAGE_CORE_FOUND;
                // Unboxing throws if VERIFY_POLICY is absent; the catch then ends the run.
                Integer vp = (Integer)this.params.get("VERIFY_POLICY");
                String vps = ConfigStore.getString("sc_vrfplc");
                // The configured policy may add verification flags, optionally without the top bit
                Integer vp3;
                if("sc_vrfaha".equals(vps)) {
                    vp3 = Integer.valueOf(vp | 0xc000007f);
                } else if("sc_vrfahs".equals(vps)) {
                    // Same flags as the branch above, with the sign bit cleared by the mask
                    // 0x7fffffff.
                    vp3 = Integer.valueOf(Integer.valueOf(vp | 0xc000007f).intValue() & 2147483647);
                } else {
                    vp3 = vp;
                }

                Reporter.instance.report("csc_scfd");
                UcmLoader loader = new UcmLoader();
                loader.owner = this;
                ChainBuilder builder = (ChainBuilder) ((ChainBuilder) ((ChainBuilder) ((ChainBuilder) ((ChainBuilder) ((ChainBuilder) ((ChainBuilder) ((ChainBuilder) ((ChainBuilder) ((ChainBuilder) ((ChainBuilder) ((ChainBuilder) loader)
                        .withConfig(this.loaderConfig)).setParams(this.params)).put("VERIFY_POLICY", vp3)).put("dexFilePath", (Object)null))
                        .put("soFilePath", (Object)null)).put("resFilePath", (Object)null))
                        .put("ucmCfgFile", (Object)null)).put("ucmKrlDir", (Object)null)).put("ucmZipFile", sdCoreDecFilePath))
                        .put("scst_flag", Boolean.valueOf(scst_flag)))
                        .put("bo_enable_load_class", Boolean.valueOf(false));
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
