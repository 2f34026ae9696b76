/*
 * Runs the fruit's passive heat gauge. Each tick of the passive, it copies the heat level and the
 * remaining cleaning time from TsutsuHelper into the gauge. While cleaning is in progress, the
 * gauge text and colour switch to a cleaning countdown. The cleaning field holds whole seconds and
 * is saved with the ability's NBT. It is sent to the owning player only when its value changes,
 * and isCleaning exposes the same state to other code.
 */
package com.garrezo.inomissing.abilities.tsutsutsutsu;

import com.garrezo.akumalib.api.abilities.GaugePassiveAbility;
import com.garrezo.inomissing.util.Awakened;
import com.garrezo.inomissing.util.MissingRegistry;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.init.ModNetwork;
import xyz.pixelatedw.mineminenomi.packets.server.ability.SUpdateAbilityNBTPacket;

public class TsutsuHeatAbility extends GaugePassiveAbility {

    /**
     * Fixed ARGB colour used while cleaning, in place of the heat gradient.
     */
    private static final int CLEANING_COLOUR = 0xFF8CC8FF;

    private static final Component STAT_MAX = MissingRegistry.stat("tsutsu_heat_max", "Heat Limit");
    private static final Component STAT_COOL = MissingRegistry.stat("tsutsu_heat_cool", "Cooling");
    private static final Component STAT_CLEAN = MissingRegistry.stat("tsutsu_clean", "Cleaning Time");
    private static final Component STAT_AWAKENED = MissingRegistry.stat("tsutsu_heat_awakened", "Awakened Heat");

    public static final RegistryObject<AbilityCore<TsutsuHeatAbility>> INSTANCE = MissingRegistry.registerAbility("tsutsu_heat_gauge", "Heat Gauge",
            (key, name) -> new AbilityCore.Builder<>(key, name, AbilityCategory.DEVIL_FRUITS, AbilityType.PASSIVE, TsutsuHeatAbility::new)
                    .addDescriptionLine(AbilityHelper.registerDescriptionText("inomissing", key,
                            Pair.of("Every shot of the fruit heats the head cannon, the bigger the shot the more." +
                                    " When it is full the user has to clean it and no ability of the fruit can be used meanwhile," +
                                    " then the heat is gone. It cools down slowly by itself, and an awakened fruit heats up slower", null)))
                    .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                            (entity, ability) -> new AbilityStat.Builder(STAT_MAX, 100F).build().getStatDescription(),
                            (entity, ability) -> new AbilityStat.Builder(STAT_COOL, 1F).withUnit(Component.m_237113_("/s")).build().getStatDescription(),
                            Awakened.stat(STAT_CLEAN, 10F, 6F, Component.m_237113_("s")),
                            (entity, ability) -> new AbilityStat.Builder(STAT_AWAKENED, 0.5F).withUnit(Component.m_237113_("x")).build().getStatDescription())
                    .setIcon(new ResourceLocation("inomissing", "textures/abilities/tsutsu_heat_gauge.png"))
                    .build("inomissing"));

    /**
     * Seconds of cleaning left, rounded up; zero means no cleaning is in progress.
     */
    private int cleaning;

    public TsutsuHeatAbility(AbilityCore<TsutsuHeatAbility> core) {
        // 100F matches the Heat Limit figure shown in the tooltip.
        super(core, 100F, 0F, "tsutsuHeat");
        this.addDuringPassiveEvent(this::mirror);
    }

    private void mirror(LivingEntity entity) {
        // Skipped when the level's m_5776_ is true; the rest reads TsutsuHelper state and sends
        // packets to a ServerPlayer.
        if (entity.m_9236_().m_5776_())
            return;
        int left = TsutsuHelper.cleaningLeft(entity);
        // Converts ticks to whole seconds, rounding up: 1 or 20 ticks give 1, 21 ticks give 2, and
        // 0 gives 0.
        int seconds = (left + 19) / 20;
        // The packet goes out only when the seconds figure changes, so during cleaning it is sent
        // about once a second rather than every tick.
        if (seconds != cleaning) {
            cleaning = seconds;
            if (entity instanceof ServerPlayer player)
                ModNetwork.sendTo(new SUpdateAbilityNBTPacket(entity, this), player);
        }
        // Heat is rounded up, so 42.3 shows as 43 and any leftover heat never displays as 0.
        float heat = (float) Math.ceil(TsutsuHelper.heatNow(entity));
        setValue(entity, heat);
    }

    public boolean isCleaning() {
        return cleaning > 0;
    }

    @Override
    protected String gaugeText() {
        // For example, the text reads "7s" while cleaning and otherwise shows the base text with a
        // percent sign, which works because the gauge maximum is 100.
        return cleaning > 0 ? cleaning + "s" : super.gaugeText() + "%";
    }

    protected int gaugeColour() {
        if (cleaning > 0)
            return CLEANING_COLOUR;
        // Red stays at FF, green falls from 255 to 80, and blue reaches 0 at half fill. A ratio of
        // 0 gives 0xFFFFFFFF, 0.5 gives 0xFFFFA700 and 1 gives 0xFFFF5000; the shift binds tighter
        // than the ORs.
        float ratio = getFillRatio();
        int green = (int) (255F - 175F * ratio);
        int blue = (int) (255F * Math.max(0F, 1F - 2F * ratio));
        return 0xFFFF0000 | green << 8 | blue;
    }

    @Override
    public void saveAdditional(CompoundTag tag) {
        super.saveAdditional(tag);
        // Saves the countdown under its own key next to the gauge data written by super.
        tag.m_128405_("tsutsuCleaning", cleaning);
    }

    @Override
    public void loadAdditional(CompoundTag tag) {
        super.loadAdditional(tag);
        // A negative stored value is clamped to 0, which reads as not cleaning.
        cleaning = Math.max(0, tag.m_128451_("tsutsuCleaning"));
    }
}
