/*
 * Gives a timed movement-speed multiplier to the user and everything it carries. On use, which
 * runs on the server only, carried() collects the user, the living entities in its passenger list
 * and nearby living entities that WapuHelper accepts. Each of them gets a TimedStats modifier
 * under the fixed SPEED_ID for TICKS ticks and a feather burst. Two sounds then play and the
 * cooldown starts. The tooltip numbers are derived from the same constants, so editing SPEED,
 * TICKS or RADIUS changes both the effect and its text.
 */
package com.garrezo.inomissing.abilities.umaumapegasus;

import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.ParticleBursts;
import com.garrezo.inomissing.abilities.wapuwapu.WapuHelper;
import com.garrezo.inomissing.init.MissingParticles;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.TimedStats;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.entities.ai.goals.abilities.UseAbilityWrapperGoal;

/**
 * A beat of the wings lifts a tailwind that makes the user, the riders on its back and those nearby
 * who come along faster for a while. Usable in either form, with a long cooldown.
 */
public class PegasusTailwindAbility extends Ability {

    /** How far the tailwind carries. */
    private static final double RADIUS = 10.0;
    /** How long it blows, in ticks: ten seconds. */
    private static final int TICKS = 200;
    /** The speed bonus, applied as a total multiplier. */
    private static final double SPEED = 0.4;
    /**
     * One id is passed for every entity and every use, so TimedStats always sees the tailwind
     * modifier under the same identity.
     */
    private static final UUID SPEED_ID = UUID.fromString("6d2a9f47-1c8e-4b35-9e07-3f4b8a5c2d16");
    /** The cooldown, in ticks. */
    private static final float COOLDOWN = 800f;

    /**
     * Stat labels for the advanced tooltip, built once when the class loads.
     */
    private static final Component STAT_SPEED = MissingRegistry.stat("movement_speed", "Movement Speed");
    private static final Component STAT_TIME = MissingRegistry.stat("pegasus_tailwind_time", "Duration");

    /**
     * Tooltip values traced: SPEED 0.4 gives round(40.0) = 40, shown as "+40%". TICKS 200 / 20
     * gives 10, shown as "10s". RADIUS is cast to float as a 10.0 area range.
     */
    public static final RegistryObject<AbilityCore<PegasusTailwindAbility>> INSTANCE = MissingRegistry.registerAbility("pegasus_tailwind", "Tailwind",
            (id, name) -> new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, PegasusTailwindAbility::new)
                    .addDescriptionLine(AbilityHelper.registerDescriptionText("inomissing", id,
                            ImmutablePair.of("The user beats their wings and a wind carries them, their riders and their pets faster for a while", null),
                            ImmutablePair.of("Other players must be crouching to be carried", null)))
                    .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                            CooldownComponent.getTooltip(COOLDOWN),
                            (e, a) -> new AbilityStat.Builder(STAT_SPEED, (int) Math.round(SPEED * 100))
                                    .withSign("+").withUnit(Component.m_237113_("%")).withBuff(true).build().getStatDescription(),
                            (e, a) -> new AbilityStat.Builder(STAT_TIME, TICKS / 20).withUnit(Component.m_237113_("s")).build().getStatDescription(),
                            RangeComponent.getTooltip((float) RADIUS, RangeComponent.RangeType.AOE),
                            AkumaSourceTooltip.iconless())
                    .setIcon(new ResourceLocation("inomissing", "textures/abilities/pegasus_tailwind.png"))
                    .addGoalWrapper(UseAbilityWrapperGoal::new)
                    .build("inomissing"));

    public PegasusTailwindAbility(AbilityCore<PegasusTailwindAbility> core) {
        super(core);
        // Either Pegasus point passes, unlike the rideable ability, which needs the fly point.
        addCanUseCheck(PegasusHelper.EITHER_POINT);
        // All the effect work happens in onUseEvent, registered here as the use event.
        addUseEvent(this::onUseEvent);
    }

    /**
     * The user, its passengers, and every living entity within the radius that WapuHelper lets come
     * along.
     */
    private static List<LivingEntity> carried(LivingEntity user) {
        // The user goes in first, so the later contains() test keeps it from being added again.
        List<LivingEntity> all = new ArrayList<>();
        all.add(user);
        // Non-living passengers are skipped because only LivingEntity can carry the attribute
        // modifier.
        for (Entity e : user.m_20197_())
            if (e instanceof LivingEntity le) all.add(le);
        // The box search is coarse. The predicate keeps only entities within RADIUS of the user,
        // not already listed (a passenger standing close is not counted twice), and accepted by
        // WapuHelper.comes for this ability.
        for (LivingEntity le : user.m_9236_().m_6443_(LivingEntity.class, user.m_20191_().m_82400_(RADIUS),
                e -> e.m_20270_(user) <= RADIUS && !all.contains(e) && WapuHelper.comes(user, e, INSTANCE.get())))
            all.add(le);
        return all;
    }

    private void onUseEvent(LivingEntity user, IAbility ability) {
        // On the client the method returns before anything happens, so buffs, particles, sounds
        // and the cooldown come only from the server.
        if (!(user.m_9236_() instanceof ServerLevel sl)) return;
        for (LivingEntity e : carried(user)) {
            // MULTIPLY_TOTAL with 0.4 multiplies final speed by 1.4; for example, a base of 0.1
            // becomes 0.14 for 200 ticks.
            TimedStats.give(e, Attributes.f_22279_, SPEED_ID, "Tailwind", SPEED,
                    AttributeModifier.Operation.MULTIPLY_TOTAL, TICKS);
            // Feathers around each carried entity.
            ParticleBursts.burst(sl, MissingParticles.PEGASUS_FEATHER, e.m_20185_(), e.m_20186_() + e.m_20206_() * 0.5, e.m_20189_(), 8, 0.4, 0.4, 0.4, 0.08);
        }
        // A null player means no one is left out of hearing the sound; both sounds play at the
        // user's block position.
        sl.m_5594_(null, user.m_20183_(), SoundEvents.f_11893_, SoundSource.PLAYERS, 1.4f, 1.3f);
        sl.m_5594_(null, user.m_20183_(), SoundEvents.f_11886_, SoundSource.PLAYERS, 0.6f, 1.6f);

        // The 800-tick cooldown, 40 seconds, starts only after every carried entity has been
        // buffed.
        this.cooldownComponent.startCooldown(user, COOLDOWN);
    }
}
