/*
 * Registers an awakened-only ability that charges for CAST ticks and then fires a vine dragon
 * skull projectile. A use starts the charge component; its end event, onFire, works out the spawn
 * point with mouth and a direction from the aim point, then spawns the skull with this ability's
 * damage, blast radius and a lifetime set from range and speed. The cooldown starts only once the
 * skull has been fired on the server. While the charge runs, further uses are ignored.
 */
package com.garrezo.inomissing.abilities.ibaiba;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.AkumaSpawnSize;
import com.garrezo.akumalib.util.AkumaTargeting;
import com.garrezo.akumalib.util.GreyedSlots;
import com.garrezo.inomissing.entities.projectiles.IbaDragonSkullProjectile;
import com.garrezo.inomissing.init.MissingProjectiles;
import com.garrezo.inomissing.util.MissingRegistry;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ExplosionComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

/**
 * Ibaran Kiryu. After a short charge the user fires a vine dragon skull where
 * they look; it snaps on the first thing it hits and explodes. Needs awakening.
 */
public class IbaranKiryuAbility extends Ability {

    /**
     * Raw damage handed to the skull; the tooltip shows the scaled value from
     * AkumaAbilityHelper.scaledDamage.
     */
    public static final float DAMAGE = 72.0F;
    /** Blast radius in blocks. */
    public static final float BLAST = 5.0F;
    /** Charge time before the skull is fired, in ticks. */
    public static final int CAST = 20;
    /**
     * Used both as the aim distance and, divided by SPEED, as the skull's lifetime in ticks.
     */
    public static final float RANGE = 40.0F;
    /**
     * Blocks per tick; at 1.6 the lifetime is ceil(40 / 1.6) = 25 ticks, so the skull covers about
     * the full 40-block range before it expires.
     */
    private static final float SPEED = 1.6F;
    /** One shot a minute. */
    private static final float COOLDOWN = 1200.0F;
    /**
     * Label for the blast-radius line that the advanced tooltip builds from BLAST.
     */
    private static final Component STAT_BLAST = MissingRegistry.stat("iba_blast", "Blast Radius");

    /**
     * The tooltip lists cooldown, charge time, line range, scaled damage and the blast radius in
     * blocks; the ability unlocks only after awakening.
     */
    public static final RegistryObject<AbilityCore<IbaranKiryuAbility>> INSTANCE =
            MissingRegistry.registerAbility("ibaran_kiryu", "Ibaran Kiryu",
                    (id, name) -> new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, IbaranKiryuAbility::new)
                            .addDescriptionLine(AbilityHelper.registerDescriptionText("inomissing", id, ImmutablePair.of("The user makes a vine into a dragon skull with thorn fangs and sends it flying where they look, its jaws snap on the first thing it hits and blow up", null)))
                            .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE, CooldownComponent.getTooltip(COOLDOWN), ChargeComponent.getTooltip((float) CAST), RangeComponent.getTooltip(RANGE, RangeComponent.RangeType.LINE),
                                    DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE)),
                                    (e, a) -> new AbilityStat.Builder(STAT_BLAST, BLAST).withUnit(Component.m_237113_(" blocks")).build().getStatDescription(), AkumaSourceTooltip.iconless())
                            .setIcon(new ResourceLocation("inomissing", "textures/abilities/ibaran_kiryu.png"))
                            .setSourceType(SourceType.PROJECTILE, SourceType.PHYSICAL)
                            .setSourceHakiNature(SourceHakiNature.IMBUING)
                            .setUnlockCheck(IbaHelper.afterAwakening())
                            .build("inomissing"));

    /**
     * The end of the charge is what fires the skull, so a use only starts a timer and onFire does
     * the actual shot.
     */
    private final ChargeComponent castComponent = new ChargeComponent(this, false).addEndEvent(this::onFire);
    private final ExplosionComponent explosionComponent = new ExplosionComponent(this);

    /**
     * The can-use check and the greyed slot both depend on awakening, so an unawakened user sees
     * the slot greyed and cannot use it.
     */
    public IbaranKiryuAbility(AbilityCore<IbaranKiryuAbility> core) {
        super(core);
        addComponents(castComponent, explosionComponent);
        addCanUseCheck(IbaHelper.AWAKENED);
        GreyedSlots.unless(this, IbaHelper.AWAKENED);
        addUseEvent(this::onUse);
    }

    /** The mouth: point in front of the user's eyes where the skull spawns, scaled by body size. */
    public static Vec3 mouth(LivingEntity entity, IAbility ability) {
        // The size factor scales both offsets: at s = 1 the point is 0.2 above the eyes and 2
        // blocks along the look; at s = 2 it is 0.4 up and 4 ahead.
        float s = AkumaSpawnSize.body(entity, ability);
        Vec3 look = entity.m_20154_();
        return entity.m_146892_().m_82520_(0, 0.2 * s, 0).m_82549_(look.m_82490_(2.0 * s));
    }

    public void onUse(LivingEntity entity, IAbility ability) {
        // A second use while charging returns here, so the charge is never restarted or stacked.
        if (this.castComponent.isCharging()) return;
        if (entity.m_9236_() instanceof ServerLevel serverLevel)
            serverLevel.m_5594_(null, entity.m_20183_(), SoundEvents.f_144209_,
                    SoundSource.PLAYERS, 1.8F, 0.5F);
        // Starts the CAST-tick charge; onFire runs when it ends.
        this.castComponent.startCharging(entity, (float) CAST);
    }

    private void onFire(LivingEntity entity, IAbility ability) {
        // If the user died during the charge, or this runs on the client, nothing is spawned and
        // no cooldown starts.
        if (!entity.m_6084_() || !(entity.m_9236_() instanceof ServerLevel serverLevel)) return;

        // The skull spawns at the mouth and flies toward the aim point, or
        // along the look when that point is too close.
        Vec3 spawn = mouth(entity, this);
        Vec3 target = AkumaTargeting.aimPoint(entity, RANGE);
        Vec3 toTarget = target.m_82546_(spawn);
        // A squared length under 1 means the aim point is within a block of the mouth, where
        // normalizing would give an unstable direction, so the plain look direction is used.
        Vec3 dir = toTarget.m_82556_() < 1.0
                ? entity.m_20154_() : toTarget.m_82541_();

        IbaDragonSkullProjectile skull = new IbaDragonSkullProjectile(MissingProjectiles.IBA_DRAGON_SKULL.get(),
                serverLevel, entity, this, DAMAGE, BLAST, (int) Math.ceil(RANGE / SPEED));
        // The height is lowered by half the skull's height so its centre sits on the mouth point;
        // yaw and pitch are copied from the user.
        skull.m_7678_(spawn.f_82479_, spawn.f_82480_ - skull.m_20206_() * 0.5, spawn.f_82481_, entity.m_146908_(), entity.m_146909_());
        // The initial velocity is the unit direction times SPEED, 1.6 blocks per tick.
        skull.m_20256_(dir.m_82490_(SPEED));
        skull.setHaki(IbaHelper.haki(entity));
        serverLevel.m_7967_(skull);
        serverLevel.m_5594_(null, entity.m_20183_(), SoundEvents.f_11896_,
                SoundSource.PLAYERS, 1.2F, 0.8F);
        // The cooldown starts only after a skull has actually been added to the level.
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }
}
