/*
 * Holds byte codes for mode, power, wind direction, air quantity and key settings, plus a state
 * object that turns each action into a 7-byte array. Each change method on arc_keys_class adjusts
 * one setting by cycling, toggling or clamping it, then BytesChanged copies every setting into
 * databytes in a fixed order. getArcKeyByBytes separately unpacks a received array of index/value
 * pairs.
 */
package lordefen.uinit;

public class arc_class {
    public class OnOrOff {
        static final byte ON = 1;
        static final byte OFF = 0;
    }

    public class air_quantity {
        static final byte AUTO = 1;
        static final byte LOW = 2;
        static final byte MID = 3;
        static final byte HIGH = 4;
    }

    public class Manual_wind_direction {
        static final byte UP = 1;
        static final byte MID = 2;
        static final byte DOWN = 3;
    }

    public class Arc_mode {
        static final byte AUTO = 1;
        static final byte COLD = 2;
        static final byte DRY = 3;
        static final byte WIND = 4;
        static final byte HOT = 5;
    }

    public class Arc_Key_Press {
        static final byte key_power = 1;
        static final byte key_air_q = 2;
        static final byte key_Manual_wind_direction = 3;
        static final byte key_Auto_Wind_Direction = 4;
        static final byte key_Temperature_add = 5;
        static final byte key_Temperature_minus = 6;
        static final byte key_mode = 7;
    }

    public static class arc_keys_class {
        /**
         * Labels are listed in code order, so the label for value n is entry n-1. UP 1, MID 2 and
         * DOWN 3 map to the three entries here, and the mode and air quantity lists follow their
         * classes the same way.
         */
        public final String Manual_wind_directionString = "上,中,下";
        public final String modeStrings = "自动,制冷,抽湿,送风,制热";
        public final String air_quantityStings = "自动,低,中,高";
        boolean isUserbyteFirst = true;
        final int datalen = 7;
        private byte temperature = 25;
        private byte air_q = 1;
        private byte auto_wind_direction = 1;
        private byte manual_wind_direction = 2;
        private byte power = 1;
        private byte arc_mode = 1;
        private byte arc_key_press = 1;
        private byte[] databytes;
        private byte[] userbytes;

        /**
         * userbytes keeps a copy of the argument, while databytes is filled from the field
         * defaults, not from the argument.
         */
        public arc_keys_class(byte[] apiBytes) {
            this.userbytes = apiBytes.clone();
            databytes = new byte[datalen];
            databytes = GetDatabytes();
        }

        public byte[] getDatabytes() {
            return databytes;
        }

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

        public byte[] temperature_add() {
            // Every change method except ChangeTemperature stores its key code first;
            // ChangeTemperature leaves the previous key in place.
            arc_key_press = Arc_Key_Press.key_Temperature_add;
            temperature++;
            // Clamped to 15..30, so at 30 another press stays at 30.
            if (temperature > 30) temperature = 30;
            return BytesChanged();
        }

        public byte[] temperature_minus() {
            arc_key_press = Arc_Key_Press.key_Temperature_minus;
            temperature--;
            if (temperature < 15) temperature = 15;
            return BytesChanged();
        }

        public byte[] ChangeTemperature(byte value) {
            if (value > 30)
                temperature = 30;
            else if (value < 15)
                temperature = 15;
            else
                temperature = value;
            return BytesChanged();
        }

        public byte[] Change_air_quantity() {
            arc_key_press = Arc_Key_Press.key_air_q;
            // HIGH wraps by setting one below AUTO and letting the increment run: 4 becomes 0 and
            // then 1, giving the cycle 1, 2, 3, 4, 1.
            if (air_q == air_quantity.HIGH) air_q = air_quantity.AUTO - 1;
            air_q++;
            return BytesChanged();
        }

        public byte[] Change_Auto_wind_direction() {
            arc_key_press = Arc_Key_Press.key_Auto_Wind_Direction;
            // Any value other than ON becomes ON.
            if (auto_wind_direction == OnOrOff.ON) auto_wind_direction = OnOrOff.OFF;
            else auto_wind_direction = OnOrOff.ON;
            return BytesChanged();
        }

        public byte[] ChangeManual_wind_direction() {
            arc_key_press = Arc_Key_Press.key_Manual_wind_direction;
            if (manual_wind_direction == Manual_wind_direction.DOWN)
                manual_wind_direction = Manual_wind_direction.UP - 1;
            manual_wind_direction++;
            return BytesChanged();
        }

        public byte[] ChangePower() {
            arc_key_press = Arc_Key_Press.key_power;
            if (power == OnOrOff.ON)
                power = OnOrOff.OFF;
            else
                power = OnOrOff.ON;
            return BytesChanged();
        }

        public byte[] ChangeArc_mode() {
            arc_key_press = Arc_Key_Press.key_mode;
            if (arc_mode == Arc_mode.HOT) arc_mode = Arc_mode.AUTO - 1;

            arc_mode++;
            return BytesChanged();
        }

        public byte[] Set_Arc_modeByUser(byte mode) {
            arc_key_press = Arc_Key_Press.key_mode;
            // The mode is stored exactly as given, and ChangeArc_mode cycles on from whatever
            // value it finds.
            arc_mode = mode;
            return BytesChanged();
        }

        public byte[] GetDatabytes() {
            return BytesChanged();
        }

        /**
         * Layout is 0 mode, 1 key, 2 power, 3 auto direction, 4 manual direction, 5 air quantity,
         * 6 temperature. The same array object is returned every time, so an earlier returned
         * reference sees later changes. An array given to setDatabytes needs at least 7 entries.
         */
        private byte[] BytesChanged() {
            databytes[0] = arc_mode;
            databytes[1] = arc_key_press;
            databytes[2] = power;
            databytes[3] = auto_wind_direction;
            databytes[4] = manual_wind_direction;
            databytes[5] = air_q;
            databytes[6] = temperature;
            return databytes;
        }

    }

    public static byte[] getArcKeyByBytes(byte[] databytes) {
        // Special arrays have 0x8d at index 1 and at the last index. The non-short-circuit &
        // evaluates both comparisons.
        boolean iSSpecial=(databytes[1]==(byte)0x8d)&(databytes[databytes.length-1]==(byte)0x8d);
        byte[] re;
        if(!iSSpecial) {
            // The second-last byte sets the output length. Bytes from index 1 up to length-3 are
            // read as (index, value) pairs, and byte 0 and the last byte are skipped. {0, 0, 5, 2,
            // 9, 3, 0} gives length 3 with re[0]=5 and re[2]=9. An index at or past the length
            // throws.
            re=new byte[databytes[databytes.length-2]];
            for (int i =1;i<databytes.length-2;i+=2)
                re[databytes[i]]=databytes[i+1];
            return re;
        }
        return getSpecialArcdata(databytes);
    }
    private static byte[] getSpecialArcdata(byte[] databytes)
    {
        return null;
    }
}
