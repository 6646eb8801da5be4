/*
 * Packs remote-control climate settings into bytes. getArcKeyByBytes rebuilds a sparse array from
 * index/value pairs in an incoming frame. arc_keys_class holds the current mode, fan, swing, vane,
 * power and temperature; each key method changes one setting, records its key code, and rewrites
 * the same 7-byte buffer through BytesChanged, which it returns. Plain setters change a field
 * without touching the buffer, so the buffer reflects them only after the next key method or
 * GetDatabytes call.
 */
package com.pelsara.RemoteController.lordefen.uinit;

public class arc_class {
    /**
     * Unless byte 1 and the last byte are both 0x8d, the second-to-last byte is the output length
     * and the bytes from 1 to length-3 are (index, value) pairs. Example: {s, 0, 0x05, 1, 0x1a, 2,
     * c} gives the 2-byte array {0x05, 0x1a}. An index at or beyond that length, or a negative
     * length byte, makes the array access throw.
     */
    public static byte[] getArcKeyByBytes(byte[] databytes) {
        byte[] re;
        //  长度算了，没包括起始字节
        if (((databytes[1] == (byte) 0x8d) & (databytes[databytes.length - 1] == (byte) 0x8d))) {//  空调开：0x8d 0x3a 0x31 0x02 0x02,,, 0x8d
            re = getSpecialArcdata(databytes);
        } else {
            re = new byte[databytes[databytes.length - 2]];//  取数组长度-2one个字节
            for (int i = 1; i < databytes.length - 2; i = i + 2) {//  起始一字节   后面是1bitstart字节，和校验。
                re[(databytes[i])] = databytes[i + 1];
            }
        }
        return re;
    }

    //    特殊的处理和测试 ,arc 中，暂时不处理
    private static byte[] getSpecialArcdata(byte[] databytes) {
        return null;
    }

    public class Arc_Key_Press {
        /**
         * Key codes go into byte 1, so each frame says which key produced it.
         */
        static final byte key_power = 0x01;
        static final byte key_air_q = 0x02;
        static final byte key_Manual_wind_direction = 0x03;
        static final byte key_Auto_Wind_Direction = 0x04;//  上下摇摆
        static final byte key_Temperature_add = 0x05;
        static final byte key_Temperature_minus = 0x06;
        static final byte key_mode = 0x07;
    }

    /**
     * Mode codes run 1 to 5 in the order of modeStrings, with WIND before HOT; ChangeArc_mode
     * cycles through them in that order.
     */
    public class Arc_mode {
        static final byte AUTO = 0x01;
        static final byte COLD = 0x02;
        static final byte DRY = 0x03;
        static final byte HOT = 0x05;
        static final byte WIND = 0x04;
    }

    public class air_quantity {
        static final byte AUTO = 0x01;
        static final byte LOW = 0x02;
        static final byte MID = 0x03;
        static final byte HIGH = 0x04;
    }

    public class Manual_wind_direction {
        static final byte UP = 0x01;
        static final byte MID = 0x02;
        static final byte DOWN = 0x03;
    }

    public class OnOrOff {
        static final byte OFF = 0x00;
        static final byte ON = 0x01;
    }

    public static class arc_keys_class {
        /**
         * These comma-separated labels are in code order starting at 1; for example, the second
         * air_quantityStings label matches LOW.
         */
        public final String Manual_wind_directionString = "上,中,下";
        public final String modeStrings = "自动,制冷,抽湿,送风,制热";
        public final String air_quantityStings = "自动,低,中,高";
        boolean isUserbyteFirst = true;
        /**
         * Buffer size; BytesChanged writes exactly these 7 positions.
         */
        final int datalen = 0x07;
        private byte[] userbytes;
        private byte[] databytes;
        /**
         * The defaults give mode AUTO, fan AUTO, swing on, vane MID, power on and temperature 0x19
         * (25), which lies inside the 0x0f to 0x1e clamp range.
         */
        private byte temperature = 0x19;
        private byte air_q = 0x01;
        private byte auto_wind_direction = 0x01;
        private byte manual_wind_direction = 0x02;
        private byte power = 0x01;// 0 off， 1 on
        private byte arc_mode = 0x01;//  自动 1  制冷 2  抽湿 3  送风 4 制热 5
        private byte arc_key_press = 0x01;


        /**
         * State starts from the field defaults, not from apiBytes, which is only copied into
         * userbytes. The array must be allocated before GetDatabytes because BytesChanged writes
         * into the existing array.
         */
        public arc_keys_class(byte[] apiBytes) {
            this.userbytes = apiBytes.clone();
            this.databytes = new byte[datalen];
            databytes = GetDatabytes();
        }

        public byte[] getDatabytes() {
            return databytes;
        }

        /**
         * BytesChanged writes indices 0 to 6 into whatever array is set here, so it must hold at
         * least 7 bytes.
         */
        public void setDatabytes(byte[] databytes) {
            this.databytes = databytes;
        }

        public byte[] getUserbytes() {
            return userbytes;
        }

        public void setUserbytes(byte[] userbytes) {
            this.userbytes = userbytes;
        }

        public byte getTemperature() {
            return temperature;
        }

        /**
         * This and the other plain setters neither clamp the value nor refresh the buffer.
         */
        public void setTemperature(byte temperature) {
            this.temperature = temperature;
        }

        public byte getAir_q() {
            return air_q;
        }

        public void setAir_q(byte air_q) {
            this.air_q = air_q;
        }

        public byte getAuto_wind_direction() {
            return auto_wind_direction;
        }

        public void setAuto_wind_direction(byte auto_wind_direction) {
            this.auto_wind_direction = auto_wind_direction;
        }

        public byte getManual_wind_direction() {
            return manual_wind_direction;
        }

        public void setManual_wind_direction(byte manual_wind_direction) {
            this.manual_wind_direction = manual_wind_direction;
        }

        public byte getPower() {
            return power;
        }

        public void setPower(byte power) {
            this.power = power;
        }

        public byte getArc_mode() {
            return arc_mode;
        }

        public void setArc_mode(byte arc_mode) {
            this.arc_mode = arc_mode;
        }

        public byte getArc_key_press() {
            return arc_key_press;
        }

        public void setArc_key_press(byte arc_key_press) {
            this.arc_key_press = arc_key_press;
        }

        /**
         * Clamped at 0x1e, so pressing at 0x1e leaves 0x1e.
         */
        public byte[] temperature_add() {
            arc_key_press = Arc_Key_Press.key_Temperature_add;
            this.temperature = (byte) (this.temperature + 1);
            if (temperature > 0x1e) temperature = 0x1e;
            return BytesChanged();
        }

        public byte[] temperature_minus() {
            arc_key_press = Arc_Key_Press.key_Temperature_minus;
            this.temperature = (byte) (this.temperature - 1);
            if (temperature < 0x0f) temperature = 0x0f;
            return BytesChanged();
        }

        /**
         * Clamps into 0x0f..0x1e, so 0x28 becomes 0x1e; unlike the other key methods it leaves
         * arc_key_press at its previous code.
         */
        public byte[] ChangeTemperature(byte value) {

            if (value > 0x1e) this.temperature = 0x1e;
            else if (value < 0x0f) temperature = 0x0f;
            else temperature = value;
            return BytesChanged();
        }

        /**
         * Cycles 1, 2, 3, 4 and back to 1, because HIGH is reset to 0 before the increment.
         */
        public byte[] Change_air_quantity() {
            arc_key_press = Arc_Key_Press.key_air_q;
            if (air_q == air_quantity.HIGH) {
                air_q = 0x00;
            }
            air_q++;
            return BytesChanged();
        }

        public byte[] Change_Auto_wind_direction() {
            arc_key_press = Arc_Key_Press.key_Auto_Wind_Direction;
            // Any value other than ON, including OFF, switches to ON.
            if (auto_wind_direction == OnOrOff.ON) {
                auto_wind_direction = OnOrOff.OFF;
            } else {
                auto_wind_direction = OnOrOff.ON;
            }
            return BytesChanged();
        }

        /**
         * Cycles UP, MID, DOWN, then back to UP.
         */
        public byte[] ChangeManual_wind_direction() {
            arc_key_press = Arc_Key_Press.key_Manual_wind_direction;
            if (manual_wind_direction == Manual_wind_direction.DOWN) {
                manual_wind_direction = 0x00;
            }
            manual_wind_direction++;
            return BytesChanged();
        }

        public byte[] ChangePower() {
            arc_key_press = Arc_Key_Press.key_power;
            if (power == OnOrOff.ON) power = OnOrOff.OFF;
            else power = OnOrOff.ON;
            return BytesChanged();
        }

        /**
         * Wraps from HOT (5) to AUTO (1).
         */
        public byte[] ChangeArc_mode() {
            arc_key_press = Arc_Key_Press.key_mode;
            if (arc_mode == Arc_mode.HOT) {
                arc_mode = 0x00;
            }
            arc_mode++;
            return BytesChanged();
        }

        /**
         * Stores the mode as given, with no range check.
         */
        public byte[] Set_Arc_modeByUser(byte mode) {
            arc_key_press = Arc_Key_Press.key_mode;
            this.arc_mode = mode;
            return BytesChanged();
        }

        /**
         * Rebuilds the buffer from current state without changing the recorded key.
         */
        public byte[] GetDatabytes() {
            return BytesChanged();
        }


        // 把当前状态写入 databytes
        private byte[] BytesChanged() {
             /*SetByte 0*/
            databytes[0] = arc_mode;
            /*SetByte 1*/
            databytes[1] = arc_key_press;
            /*SetByte 2*/
            databytes[2] = power;
            /*SetByte 3*/
            databytes[3] = auto_wind_direction;
            /*SetByte 4*/
            databytes[4] = manual_wind_direction;
            /*SetByte 5*/
            databytes[5] = air_q;
            /*SetByte 6*/
            databytes[6] = temperature;
            // The same array object is returned every time, so an array returned earlier changes
            // with later key presses.
            return databytes;
        }
    }
}
