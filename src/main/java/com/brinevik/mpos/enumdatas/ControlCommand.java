/*
 * Control sub-command identifiers whose high byte picks the group: 0x00xx system requests (name,
 * version, echo, reboot, UUID), 0x01xx loader operations, 0x02xx IC card power and transmit,
 * 0x60xx SME key and crypto operations, and 0x70xx IC and magnetic stripe transaction steps. Every
 * code fits in two bytes. Declaration order is not numeric order:
 * CMD_SME_SESSION_KEY_PLAINTEXT_LOAD (0x6007) comes before 0x6005, and CMD_TRAN_MAGS_ONLINE
 * (0x700D) sits last, after the loader group. As a result, values() and ordinal() do not follow
 * the codes.
 */
package com.brinevik.mpos.enumdatas;

/**
 * 控制子命令
 */
public enum ControlCommand {

    /**
     * 获取名称
     */
    CMD_SYSTEM_NAME(0x0001),
    /**
     * 获取版本
     */
    CMD_SYSTEM_VERSION(0x0002),
    /**
     * 复位后发送上报
     */
    CMD_SYSTEM_EVENT(0x0003),
    /**
     * 回显
     */
    CMD_SYSTEM_ECHO(0x0004),
    /**
     * 运行升级
     */
    CMD_SYSTEM_RUN_LOADER(0x0005),
    /**
     * 复位
     */
    CMD_SYSTEM_REBOOT(0x0006),
    /**
     * 设置UUID
     */
    CMD_SYSTEM_SET_UUID(0x0007),
    /**
     * 获取UUID
     */
    CMD_SYSTEM_GET_UUID(0x0008),

    /**
     * IC卡上电
     */
    CMD_ICCARD_POWERUP(0x0200),
    /**
     * IC卡下电
     */
    CMD_ICCARD_POWERDOWN(0x0201),
    /**
     * IC卡透传
     */
    CMD_ICCARD_TRANSMIT(0x0202),

    /**
     * SME传输同步密钥
     */
    CMD_SME_TK_SYNC(0x6000),
    /**
     * SME授权
     */
    CMD_SME_AUTH(0x6001),
    /**
     * SME复位
     */
    CMD_SME_RESET(0x6002),
    /**
     * SME主密钥加载
     */
    CMD_SME_MASTER_KEY_LOAD(0x6003),
    /**
     * SME会话密钥加载
     */
    CMD_SME_SESSION_KEY_LOAD(0x6004),
    /**
     * SME明文密钥加载
     */
    CMD_SME_SESSION_KEY_PLAINTEXT_LOAD(0x6007),
    /**
     * SME获取随机数
     */
    CMD_SME_GET_CHALLENGE(0x6005),
    /**
     * SME计算MAC
     */
    CMD_SME_CALC_MAC(0x6006),
    /**
     * SME算法处理
     */
    CMD_SME_CALC_DES(0x6008),

    /**
     * 交易方式选择
     */
    CMD_TRAN_CARD_SELECT(0x7000),
    /**
     * IC卡交易开始
     */
    CMD_TRAN_IC_PURCHASE_START(0x7001),
    /**
     * IC卡联机
     */
    CMD_TRAN_IC_ONLINE(0x7002),
    /**
     * IC卡参数下载
     */
    CMD_TRAN_IC_PARAM_LOAD(0x7007),
    /**
     * IC卡密码输入
     */
    CMD_TRAN_IC_PIN_ENTER(0x700A),
    /**
     * IC卡日志读取
     */
    CMD_TRAN_IC_LOG_GET(0x700b),
    /**
     * 刷卡交易开始
     */
    CMD_TRAN_MAGS_START(0x700C),

    /**
     * 安装卷
     */
    CMD_LOADER_MOUNT(0x0100),
    /**
     * 解除挂载
     */
    CMD_LOADER_UNMOUNT(0x0101),
    /**
     * 加载固件
     */
    CMD_LOADER_LOAD_CODE(0x0102),
    /**
     * 加载密钥
     */
    CMD_LOADER_LOAD_KEY(0x0103),
    /**
     * 运行命令
     */
    CMD_LOADER_RUN_APP(0x0104),

    /**
     * 刷卡联机
     */
    CMD_TRAN_MAGS_ONLINE(0x700D),
    ;

    protected int code;

    /**
     * Returns the wire value given to the constructor, never the ordinal; for example
     * CMD_ICCARD_TRANSMIT yields 0x0202, which is 514.
     */
    public int getCode() {
        return code;
    }

    /**
     * Runs once for each constant above, so each code is fixed when the enum class loads.
     */
    private ControlCommand(int i){
        this.code=i;
    }

}
