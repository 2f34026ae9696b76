// Stand-in for the base mod's xyz.pixelatedw.mineminenomi.particles.data.SimpleParticleData (plain: the look of one particle: colour, size, motion, life, easing).
package xyz.pixelatedw.mineminenomi.particles.data;

import com.mojang.brigadier.StringReader;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.network.FriendlyByteBuf;

import xyz.pixelatedw.mineminenomi.api.math.EasingDirection;
import xyz.pixelatedw.mineminenomi.api.math.EasingFunction;

public class SimpleParticleData implements ParticleOptions {
    /** Reads the data back from the network; the type is given by the caller. */
    public static final ParticleOptions.Deserializer<SimpleParticleData> DESERIALIZER = new ParticleOptions.Deserializer<SimpleParticleData>() {
        @Override
        public SimpleParticleData m_5739_(ParticleType<SimpleParticleData> type, StringReader reader) {
            return new SimpleParticleData(type);
        }

        @Override
        public SimpleParticleData m_6507_(ParticleType<SimpleParticleData> type, FriendlyByteBuf buffer) {
            SimpleParticleData data = new SimpleParticleData(type);
            data.red = buffer.readFloat();
            data.green = buffer.readFloat();
            data.blue = buffer.readFloat();
            data.alpha = buffer.readFloat();
            data.size = buffer.readFloat();
            data.life = buffer.readInt();
            data.motionX = buffer.readDouble();
            data.motionY = buffer.readDouble();
            data.motionZ = buffer.readDouble();
            return data;
        }
    };

    private final ParticleType<?> type;
    private float red = 1.0F;
    private float green = 1.0F;
    private float blue = 1.0F;
    private float alpha = 1.0F;
    private float size = 1.0F;
    private int life = 20;
    private double motionX;
    private double motionY;
    private double motionZ;
    private int animationSpeed = 1;
    private boolean motionDecay = true;
    private boolean scaleDecay = true;
    private float rotationSpeed;
    private EasingFunction function = EasingFunction.LINEAR;
    private EasingDirection easeDirection = EasingDirection.POSITIVE;
    private float easeStrength = 1.0F;

    public SimpleParticleData(ParticleType<?> type) {
        this.type = type;
    }

    public SimpleParticleData setColor(float red, float green, float blue) {
        return this.setColor(red, green, blue, this.alpha);
    }

    public SimpleParticleData setColor(float red, float green, float blue, float alpha) {
        this.red = red;
        this.green = green;
        this.blue = blue;
        this.alpha = alpha;
        return this;
    }

    public SimpleParticleData setSize(float size) {
        this.size = size;
        return this;
    }

    public SimpleParticleData setLife(int life) {
        this.life = life;
        return this;
    }

    public SimpleParticleData setMotion(double x, double y, double z) {
        this.motionX = x;
        this.motionY = y;
        this.motionZ = z;
        return this;
    }

    public SimpleParticleData setAnimationSpeed(int speed) {
        this.animationSpeed = speed;
        return this;
    }

    public SimpleParticleData setHasMotionDecay(boolean decay) {
        this.motionDecay = decay;
        return this;
    }

    public SimpleParticleData setHasScaleDecay(boolean decay) {
        this.scaleDecay = decay;
        return this;
    }

    public SimpleParticleData setRotationSpeed(float speed) {
        this.rotationSpeed = speed;
        return this;
    }

    public SimpleParticleData setFunction(EasingFunction function) {
        this.function = function;
        return this;
    }

    public SimpleParticleData setEaseDirection(EasingDirection direction) {
        this.easeDirection = direction;
        return this;
    }

    public SimpleParticleData setEaseStrength(float strength) {
        this.easeStrength = strength;
        return this;
    }

    public float getRed() {
        return this.red;
    }

    public float getGreen() {
        return this.green;
    }

    public float getBlue() {
        return this.blue;
    }

    public float getAlpha() {
        return this.alpha;
    }

    public float getSize() {
        return this.size;
    }

    public int getLife() {
        return this.life;
    }

    public double getMotionX() {
        return this.motionX;
    }

    public double getMotionY() {
        return this.motionY;
    }

    public double getMotionZ() {
        return this.motionZ;
    }

    @Override
    public ParticleType<?> m_6012_() {
        return this.type;
    }
}
