/*
 * Gives the user a timed heat sense. Using it starts a continuity of SEEN_TICKS, and on the server
 * it also starts the BATTO_BATTO_ASSAULT morph when BattoHelper.ensureForm returns false; using it
 * again while active stops it early. While active, the surroundings are scanned through seen every
 * LOOK_TICKS ticks, and each match is marked with EntityHighlights for that server player only. At
 * the end, the morph is undone if one is active, and the cooldown starts then, so it counts from
 * the end of the sense rather than its start.
 */
package com.garrezo.inomissing.abilities.battobatto;

import com.garrezo.akumalib.api.common.EntityHighlights;
import com.garrezo.akumalib.util.AbilityContext;
import com.garrezo.inomissing.init.MissingMorphs;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.SizeRule;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobType;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.MorphComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

public class ThermalVisionAbility extends Ability {
    public static final double RANGE = 32.0D;
    /**
     * 400 ticks, which is 20 seconds; the tooltip stat divides by 20 and shows 20 with an "s"
     * unit.
     */
    public static final int SEEN_TICKS = 20 * 20;
    private static final float COOLDOWN = 40 * 20F;
    private static final int LOOK_TICKS = 10;
    /**
     * Scans run every 10 ticks and marks last 14, so each mark overlaps the next scan's mark by 4
     * ticks.
     */
    private static final int MARK_TICKS = 14;
    public static final int HEAT = 0xFF5A1E;
    private static final Component STAT_SEEN = MissingRegistry.stat("duration", "Duration");

    public static final RegistryObject<AbilityCore<ThermalVisionAbility>> INSTANCE = MissingRegistry.registerAbility("thermal_vision", "Thermal Vision", (id, name) -> new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, ThermalVisionAbility::new)
            .addDescriptionLine(AbilityHelper.registerDescriptionText("inomissing", id,
                    Pair.of("The user sees the heat of the blood, all the living beings around are shown through walls. Undead are cold and cant be seen", null)))
            .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE, CooldownComponent.getTooltip(COOLDOWN),
                    RangeComponent.getTooltip((float) RANGE, RangeComponent.RangeType.AOE),
                    (e, a) -> new AbilityStat.Builder(STAT_SEEN, SEEN_TICKS / 20).withUnit(Component.m_237113_("s")).build().getStatDescription())
            .setIcon(new ResourceLocation("inomissing", "textures/abilities/thermal_vision.png"))
            .build("inomissing"));

    private final ContinuousComponent continuousComponent = new ContinuousComponent(this, true)
            .addTickEvent(this::look)
            .addEndEvent(this::onEnd);
    private final MorphComponent morphComponent = new MorphComponent(this);

    public ThermalVisionAbility(AbilityCore<ThermalVisionAbility> core) {
        super(core);
        this.addComponents(this.continuousComponent, this.morphComponent);
        this.addUseEvent(this::onUseEvent);
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        // A second use while active ends the sense early instead of restarting its timer.
        if (this.continuousComponent.isContinuous()) {
            this.continuousComponent.stopContinuity(entity);
            return;
        }
        // Only the morph is limited to the server; the continuity and the sound below run on both
        // sides.
        if (!entity.m_9236_().m_5776_() && !BattoHelper.ensureForm(entity)) {
            this.morphComponent.startMorph(entity, MissingMorphs.BATTO_BATTO_ASSAULT.get());
        }
        this.continuousComponent.startContinuity(entity, SEEN_TICKS);
        entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_11736_, SoundSource.PLAYERS, 0.5F, 1.8F);
    }

    private void look(LivingEntity entity, IAbility ability) {
        // Marks are sent to a ServerPlayer, so client-side ticks and non-player users skip the
        // scan entirely.
        if (!(entity instanceof ServerPlayer player)) {
            return;
        }
        // Scans only when the tick count is a multiple of LOOK_TICKS (ticks 0, 10, 20, …), so the
        // entity query runs twice a second rather than every tick.
        if (entity.f_19797_ % LOOK_TICKS != 0) {
            return;
        }
        for (LivingEntity e : seen(entity)) {
            EntityHighlights.mark(player, e, MARK_TICKS, HEAT);
        }
    }

    private void onEnd(LivingEntity entity, IAbility ability) {
        if (this.morphComponent.isMorphed()) {
            this.morphComponent.stopMorph(entity);
        }
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }

    /**
     * Requires the entity to be alive and not of MobType.f_21641_, so seen never reports dead
     * entities or mobs of that type.
     */
    public static boolean warm(LivingEntity entity) {
        return entity.m_6084_() && entity.m_6336_() != MobType.f_21641_;
    }

    public static List<LivingEntity> seen(LivingEntity viewer) {
        // The query box is the viewer's bounding box grown by range on every side, and the
        // squared-distance test trims it to a sphere. With range 32, an entity 30 blocks east and
        // 30 north lies inside the box but has squared distance 1800 > 1024, so it is dropped. The
        // viewer itself is always excluded.
        double range = SizeRule.reach(viewer, INSTANCE.get(), RANGE);
        return AbilityContext.fixed(() -> viewer.m_9236_().m_6443_(LivingEntity.class, viewer.m_20191_().m_82400_(range),
                entity -> entity != viewer && warm(entity) && entity.m_20280_(viewer) <= range * range));
    }

}
