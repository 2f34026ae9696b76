/*
 * Registers a devil-fruit passive and shows a gauge for it, with the passive's description text,
 * three stat lines built from this class's constants, an icon and a goal wrapper that keeps mobs
 * using it. While the passive runs, each instance copies the floored juice amount from ShiboJuice
 * into its gauge, at most once every 10 ticks. The gauge is drawn in a fixed colour, and only for
 * a player whose passive list holds this exact instance.
 */
package com.garrezo.inomissing.abilities.shiboshibo;

import com.garrezo.akumalib.api.abilities.GaugePassiveAbility;
import com.garrezo.inomissing.util.MissingRegistry;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;
import xyz.pixelatedw.mineminenomi.entities.ai.goals.abilities.AlwaysActiveAbilityWrapperGoal;

/**
 * Passive that wrings whoever the held weapon hits and shows the user's juice reserve as a gauge.
 */
public class WringingBladeAbility extends GaugePassiveAbility {
    /**
     * Used in this class only by the first stat line, where it shows as a percentage, e.g. 3%.
     */
    public static final int DRY = 3;          // % of max health a hit dries out
    /**
     * The stat line casts this to int, so 2F shows as +2 and any fraction would be cut off in the
     * tooltip.
     */
    public static final float JUICE = 2F;     // juice a hit makes
    
    private static final Component STAT_DRY = MissingRegistry.stat("shibo_blade_dry", "Max Health Dried per Hit");
    private static final Component STAT_JUICE = MissingRegistry.stat("shibo_blade_juice", "Juice per Hit");
    /**
     * Paired with a fixed 100 on its stat line rather than with a constant.
     */
    private static final Component STAT_RESERVE = MissingRegistry.stat("shibo_reserve", "Juice Reserve");
    private static final int RED = 0xFFF0643A;                  // juicy red
    
    /**
     * The factory builds the description lines and the core once, when the registry object is
     * resolved.
     */
    public static final RegistryObject<AbilityCore<WringingBladeAbility>> INSTANCE = MissingRegistry.registerAbility(
            "shibo_wringing_blade", "Wringing Blade", (id, name) -> {
                Component[] desc = AbilityHelper.registerDescriptionText("inomissing", id,
                        Pair.of("The weapon held by the user wrings whoever it hits. Each hit dries "
                                + "them out a little and gives the user some juice", null),
                        Pair.of("Shows the juice reserve the user filled by wringing people. "
                                + "Juicy Giant uses it and water never fills it", null));
                return new AbilityCore.Builder(id, name, AbilityCategory.DEVIL_FRUITS, AbilityType.PASSIVE, WringingBladeAbility::new)
                        .addDescriptionLine(desc)
                        .addAdvancedDescriptionLine(
                                AbilityDescriptionLine.NEW_LINE,
                                // the numbers come from the constants above
                                (e, a) -> new AbilityStat.Builder(STAT_DRY, DRY).withUnit(Component.m_237113_("%")).build().getStatDescription(),
                                (e, a) -> new AbilityStat.Builder(STAT_JUICE, (int) JUICE).withSign("+").withBuff(true).build().getStatDescription(),
                                (e, a) -> new AbilityStat.Builder(STAT_RESERVE, 100).build().getStatDescription())
                        .setIcon(new ResourceLocation("inomissing", "textures/abilities/shibo_wringing_blade.png"))
                        // mobs keep the passive always active
                        .addGoalWrapper(AlwaysActiveAbilityWrapperGoal::new)
                        .build("inomissing");
            });

    public WringingBladeAbility(final AbilityCore<WringingBladeAbility> core) {
        // The 100F here matches the 100 shown by the reserve stat line, so changing one means
        // changing the other.
        super(core, 100F, 0F, "shiboJuice");
        // Hooks everyTick into the passive's per-tick event, so the gauge only follows the juice
        // while the passive runs.
        this.addDuringPassiveEvent(this::everyTick);
    }
    
    // refreshes the gauge from the stored juice every 10 ticks on the server
    private void everyTick(LivingEntity entity) {
        // The tick counter must be a multiple of 10 to go on, so refreshes land on counters 0, 10,
        // 20 and so on.
        if (entity.m_9236_().m_5776_() || entity.f_19797_ % 10 != 0)
            return;
        // Floors before storing, so a reserve of 37.8 juice shows as 37.
        this.setValue(entity, (float) Math.floor(ShiboJuice.juice(entity)));
    }

    @Override
    protected int gaugeColour() {
        return RED;
    }

    @Override
    protected boolean shouldRenderGauge(Player player) {
        // Matches by identity, not by type, so another WringingBladeAbility instance in the list
        // does not count, and a player with no ability capability still gets the gauge through
        // orElse(true).
        return AbilityCapability.get(player).map(p -> p.getPassiveAbilities().stream().anyMatch(a -> a == this)).orElse(true);
    }
}
