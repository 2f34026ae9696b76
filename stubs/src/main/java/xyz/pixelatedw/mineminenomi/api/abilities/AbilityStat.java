// Stand-in for the base mod's xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat (plain: one named number of a tooltip, like "Cooldown: 5s").
package xyz.pixelatedw.mineminenomi.api.abilities;

import java.util.Locale;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;

public class AbilityStat
{
    /**
     * The unit the component tooltips show times in.
     */
    public static final Component SECONDS = Component.m_237113_("s");

    public enum AbilityStatType
    {
        NEUTRAL,
        BUFF,
        DEBUFF;
    }

    private final Component name;
    private final float minValue;
    private final float maxValue;
    @Nullable
    private final Component unit;
    private final String sign;
    private final AbilityStatType type;
    private final float bonus;
    private final AbilityStatType bonusType;

    private AbilityStat(Builder builder)
    {
        this.name = builder.name;
        this.minValue = builder.minValue;
        this.maxValue = builder.maxValue;
        this.unit = builder.unit;
        this.sign = builder.sign;
        this.type = builder.type;
        this.bonus = builder.bonus;
        this.bonusType = builder.bonusType;
    }

    public Component getName()
    {
        return this.name;
    }

    public float getValue()
    {
        return this.minValue;
    }

    public AbilityStatType getType()
    {
        return this.type;
    }

    /**
     * The line "name: sign value unit", or "name: min-max unit" for a range, with any bonus after it.
     */
    public Component getStatDescription()
    {
        return this.getStatDescription(2);
    }

    /**
     * The line with at most {@code decimals} decimals in its numbers.
     */
    public Component getStatDescription(int decimals)
    {
        String value = format(this.minValue, decimals);
        if (this.maxValue != this.minValue)
        {
            value += "-" + format(this.maxValue, decimals);
        }
        MutableComponent line = Component.m_237113_("").m_7220_(this.name).m_130946_(": " + this.sign + value);
        if (this.unit != null)
        {
            line = line.m_7220_(this.unit);
        }
        if (this.bonus != 0)
        {
            line = line.m_130946_(" (" + (this.bonus > 0 ? "+" : "") + format(this.bonus, decimals) + ")");
        }
        return line;
    }

    private static String format(float value, int decimals)
    {
        if (value == Math.rint(value))
        {
            return String.valueOf((long) value);
        }
        String text = String.format(Locale.ROOT, "%." + Math.max(0, decimals) + "f", value);
        return text.contains(".") ? text.replaceAll("0+$", "").replaceAll("\\.$", "") : text;
    }

    public static class Builder
    {
        private final Component name;
        private final float minValue;
        private final float maxValue;
        private Component unit;
        private String sign = "";
        private AbilityStatType type = AbilityStatType.NEUTRAL;
        private float bonus;
        private AbilityStatType bonusType = AbilityStatType.NEUTRAL;

        public Builder(Component name, float value)
        {
            this(name, value, value);
        }

        public Builder(Component name, float minValue, float maxValue)
        {
            this.name = name;
            this.minValue = minValue;
            this.maxValue = maxValue;
        }

        public Builder withUnit(Component unit)
        {
            this.unit = unit;
            return this;
        }

        public Builder withSign(String sign)
        {
            this.sign = sign == null ? "" : sign;
            return this;
        }

        /**
         * Marks the number as good for the user ({@code true}) or bad ({@code false}).
         */
        public Builder withBuff(boolean buff)
        {
            this.type = buff ? AbilityStatType.BUFF : AbilityStatType.DEBUFF;
            return this;
        }

        public Builder withBonus(float bonus, AbilityStatType type)
        {
            this.bonus = bonus;
            this.bonusType = type;
            return this;
        }

        public AbilityStat build()
        {
            return new AbilityStat(this);
        }
    }
}
